/*
 * Plain field holder with ids, a long date and text content. It is not Parcelable.
 */
package com.selrimex.broadcast.data.remote.vo;

public class ReComment {

    public String content_id;
    public String p_id;
    public String id;
    public long date;
    public String content;

}
