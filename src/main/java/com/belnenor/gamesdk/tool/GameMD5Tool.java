/*
 * Hex MD5 digest of a byte array.
 */
package com.belnenor.gamesdk.tool;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Description : MD5工具
 */
public class GameMD5Tool {

    public static String calcMD5(byte[] data) {
        try {
            // Signum 1 keeps the number positive, and %032x keeps leading zeros, so the result is
            // always 32 hex digits.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
