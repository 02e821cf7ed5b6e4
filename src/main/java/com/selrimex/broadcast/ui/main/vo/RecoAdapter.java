/*
 * Wraps the reco list of ProgramInfo as one row of the main list. The class is Parcelable and
 * writes the list as a single typed list.
 */
package com.selrimex.broadcast.ui.main.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrimex.broadcast.data.remote.vo.ProgramInfo;

import java.util.List;

public class RecoAdapter implements Parcelable, MainAdapterItem {
    public RecoAdapter() {
    }

    /**
     * Reads back the list that writeToParcel writes; a null reco comes back as null.
     */
    protected RecoAdapter(Parcel in) {
        this.reco = in.createTypedArrayList(ProgramInfo.CREATOR);
    }

    public static final Creator<RecoAdapter> CREATOR = new Creator<RecoAdapter>() {
        @Override
        public RecoAdapter createFromParcel(Parcel source) {
            return new RecoAdapter(source);
        }

        @Override
        public RecoAdapter[] newArray(int size) {
            return new RecoAdapter[size];
        }
    };

    public List<ProgramInfo> reco;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.reco);
    }
}
