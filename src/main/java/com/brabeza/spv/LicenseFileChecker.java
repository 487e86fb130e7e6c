/*
 * Static helpers read a licence data file from disk and test its content: a key=value line lookup
 * feeds the serial, expiry and blocked checks, and computeKey derives a short hex digest of the
 * file's raw bytes.
 */
package com.brabeza.spv;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;

/** Reads the licence data file: lines serial=, expires= (yyyy-mm-dd) and blocked=. */
class LicenseFileChecker {
    static boolean exists(String path) {
        // True for any existing path, a folder included.
        return Paths.get(path).toFile().exists();
    }

    static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    static boolean matches(String content, int serial) {
        // The serial is compared as text, so serial 42 matches only a line reading serial=42 after
        // trimming.
        return String.valueOf(serial).equals(value(content, "serial"));
    }

    static boolean isExpired(String content) {
        String expires = value(content, "expires");
        // A missing expires line counts as not expired, a malformed date makes LocalDate.parse
        // throw, and an expiry of today is not before today, so it still passes.
        return expires != null && LocalDate.parse(expires).isBefore(LocalDate.now());
    }

    static boolean isBlocked(String content) {
        return "true".equals(value(content, "blocked"));
    }

    // the key of a licence data file; "" when it cannot be read
    static String computeKey(String path) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(Paths.get(path)));
            // %064x pads the positive digest to 64 hex digits, keeping leading zeros, of which the
            // first 20 are returned.
            return String.format("%064x", new BigInteger(1, digest)).substring(0, 20);
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    private static String value(String content, String name) {
        // The first matching line wins; trimming also drops a carriage return left when Windows
        // line ends are split on \n.
        for (String line : content.split("\n"))
            if (line.startsWith(name + "="))
                return line.substring(name.length() + 1).trim();
        return null;
    }
}
