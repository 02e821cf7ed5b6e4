/*
 * Builds a borderless, full-screen dialog for entering a coupon code in four text fields.
 * onCreateDialog sets up the window, sets the content and shows the dialog, then looks up the
 * fields, which exist only once the content is set.
 */
package com.selrimex.broadcast.ui.mypage;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selrimex.broadcast.R;

import java.text.SimpleDateFormat;

public class MypageCouponRegisterDialog extends DialogFragment {

  private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

  private Dialog dialog;

  private EditText et_1, et_2, et_3, et_4;
  private TextView tv_error, tv_submit;
  private LinearLayout li_input;
  private Button bt_register, bt_cancel, bt_submit;

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    dialog = new Dialog(getActivity());
    // requestFeature must run before setContentView; calling it afterwards throws.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    dialog.setContentView(R.layout.framgent_coupon_register);
    // A transparent window background lets the layout's own shape show without the default dialog
    // frame.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();

    // These lookups come after setContentView, so the ids are found inside the inflated layout.
    et_1 = dialog.findViewById(R.id.et1);
    et_2 = dialog.findViewById(R.id.et2);
    et_3 = dialog.findViewById(R.id.et3);
    et_4 = dialog.findViewById(R.id.et4);

    return dialog;
  }
}
