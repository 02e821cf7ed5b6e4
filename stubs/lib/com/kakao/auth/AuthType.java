// Stand-in for the Kakao SDK's login types (not served by any registry; not the real SDK).
package com.kakao.auth;

public enum AuthType {
    KAKAO_LOGIN_ALL
}
