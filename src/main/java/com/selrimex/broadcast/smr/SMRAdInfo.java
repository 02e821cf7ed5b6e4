package com.selrimex.broadcast.smr;

import android.util.Base64;

import com.google.gson.Gson;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Random;

/**
 * Helpers for the SMR ad and log requests: the request token, the device address and the ids.
 */
public class SMRAdInfo {

    private static final String JWT_HEADER = "{\"alg\":\"none\",\"typ\":\"JWT\"}";
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * The request as a JWT: the header and the request object's public fields as JSON, each
     * base64url-encoded and joined by dots. The code holds no signing key, so the token is
     * unsigned ("alg":"none") and ends with the dot of an empty signature. A null request gives
     * "", which the callers take as "no ad request".
     */
    public static String getJwtToken(Object request) {
        if (request == null) {
            return "";
        }
        return encode(JWT_HEADER) + "." + encode(new Gson().toJson(request)) + ".";
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * The first address of the device that is not a loopback address: an IPv4 address when
     * useIPv4 is true, otherwise an IPv6 address without its zone. "" when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    String host = address.getHostAddress();
                    if (useIPv4 && isIPv4) {
                        return host;
                    } else if (!useIPv4 && !isIPv4) {
                        int zone = host.indexOf('%');
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; "" for null.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Eight random lower-case letters and digits, mixed into transaction ids.
     */
    public static String randomString() {
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            builder.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return builder.toString();
    }
}
