/*
 * Plain field holder that, unlike its neighbours, does not implement Parcelable.
 */
package com.selrimex.broadcast.data.remote.vo;

public class Comment {
    public String content;
    public String content_id;
    public long date;
    public int dis_count;
    public int like_count;
    public int re_count;
    public String id;
}
