package com.selrimex.broadcast.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.selrimex.broadcast.R;
import com.selrimex.broadcast.data.remote.vo.VersionCheck;
import com.selrimex.broadcast.ui.login.LoginActivity;

import butterknife.ButterKnife;

/**
 * Every screen's base: inflates getResourceLayout(), binds its views with ButterKnife, then hands
 * over to onViewReady. Also holds the login prompt, the version rule and the store link that
 * several screens share.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** getVersionState: the service is stopped or under maintenance (is_service is not "Y"). */
    public static final int VERSION_SERVICE_STOP = 0;
    /** getVersionState: the server's major or minor version is newer, so an update is required. */
    public static final int VERSION_UPDATE_REQUIRED = 1;
    /** getVersionState: only the server's patch number is newer, so an update is offered. */
    public static final int VERSION_UPDATE_AVAILABLE = 2;
    /** getVersionState: this version is current. */
    public static final int VERSION_CURRENT = 3;

    protected abstract int getResourceLayout();

    protected abstract void onViewReady(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResourceLayout());
        ButterKnife.bind(this);
        onViewReady(savedInstanceState);
    }

    public FragmentManager getBaseFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * Login prompt: OK opens LoginActivity, Cancel only closes the dialog.
     */
    public void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(getLayoutInflater().inflate(R.layout.dialog_login, null));
        final AlertDialog dialog = builder.create();
        dialog.show();

        // The dialog's views exist only after show().
        dialog.findViewById(R.id.bt_ok).setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });
        dialog.findViewById(R.id.bt_cancel).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Compares the app's version name with the server's version_svc, both "major.minor.patch".
     * A missing or unreadable server version counts as a service failure.
     */
    public int getVersionState(String versionName, VersionCheck versionCheck) {
        if (versionCheck == null || !TextUtils.equals("Y", versionCheck.is_service)) {
            return VERSION_SERVICE_STOP;
        }
        int[] app = parseVersion(versionName);
        int[] server = parseVersion(versionCheck.version_svc);
        if (app == null || server == null) {
            return VERSION_SERVICE_STOP;
        }
        for (int i = 0; i < 3; i++) {
            if (server[i] != app[i]) {
                if (server[i] < app[i]) {
                    return VERSION_CURRENT;
                }
                return i < 2 ? VERSION_UPDATE_REQUIRED : VERSION_UPDATE_AVAILABLE;
            }
        }
        return VERSION_CURRENT;
    }

    private static int[] parseVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return null;
        }
        String[] parts = version.trim().split("\\.");
        int[] numbers = new int[3];
        try {
            for (int i = 0; i < parts.length && i < 3; i++) {
                numbers[i] = Integer.parseInt(parts[i]);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return numbers;
    }

    /** Opens this app's page in the store. */
    public void goToMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        startActivity(intent);
    }
}
