package com.selrimex.broadcast.ui.login.vo;

/**
 * Marker type shared by SocialLoginUser and TVSelrimexUser; it declares no members.
 */
public interface LoginItem {
}
