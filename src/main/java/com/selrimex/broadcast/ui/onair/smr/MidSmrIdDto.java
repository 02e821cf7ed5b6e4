/*
 * Carries the times, program id, section and section type that identify a mid ad context, and
 * decides whether another context differs from it. MidSmrAdRepository reads section, programId and
 * sectionType from it to build mid requests.
 */
package com.selrimex.broadcast.ui.onair.smr;

import android.text.TextUtils;

import java.util.Date;

public class MidSmrIdDto {

    public Date mediaTime;
    public Date startTime;
    public Date stopTime;
    public String programId;
    public String section;
    public String sectionType;

    public MidSmrIdDto(Date mediaTime, Date startTime, Date stopTime, String programId, String section, String sectionType) {
        this.mediaTime = mediaTime;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.programId = programId;
        this.section = section;
        this.sectionType = sectionType;
    }

    /**
     * A null argument counts as changed. Otherwise the two contexts are the same only when
     * programId, section and sectionType match null-safely and stopTime is equal; mediaTime and
     * startTime are not compared. This object's stopTime must be non-null.
     */
    public boolean isChanged(MidSmrIdDto otherMidSmrIdDto){

        boolean isChanged = true;

        if(otherMidSmrIdDto != null) {

            if (TextUtils.equals(programId, otherMidSmrIdDto.programId)) {
                //region 1. programId
                if (TextUtils.equals(section, otherMidSmrIdDto.section)) {
                    //region 2. section,
                    if (TextUtils.equals(sectionType, otherMidSmrIdDto.sectionType)) {
                        //region 3. sectionType

                        if (!stopTime.equals(otherMidSmrIdDto.stopTime)) {
                            //region 4. stopTime
                            isChanged = true;
                        } else {
                            isChanged = false;
                        }//endregion

                    } else {
                        isChanged = true;
                    }//endregion
                }//endregion
            } else {
                isChanged = true;
            }//endregion
        }
        return isChanged;
    }
}
