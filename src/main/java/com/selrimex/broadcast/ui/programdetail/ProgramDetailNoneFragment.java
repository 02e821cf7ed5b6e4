/*
 * Inflates the same layout as ProgramDetailFragment but binds no views and loads no data, so the
 * layout appears exactly as it is declared, with no grid content.
 */
package com.selrimex.broadcast.ui.programdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selrimex.broadcast.R;

public class ProgramDetailNoneFragment extends Fragment {

    public ProgramDetailNoneFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_program_detail, container, false);
    }
}
