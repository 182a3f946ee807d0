/*
 * Supplies named sets of key id to PEM certificate text. Each method builds a new HashMap on every
 * call, so a caller may add or remove entries without changing what later calls return. The only
 * entry comes from the two private constants below, stored under one fixed id.
 */
package com.weldenia.estamp.util;

import java.util.HashMap;

/**
 * The certificates that sign scanned QR codes, by environment, as key id to PEM text for
 * garbedor.Verifier.addKey. ScanActivity adds demo for local/dev/sit, odsUnderscore and ods for
 * uat/preprod, and ods for prod.
 *
 * The one certificate here is a self-signed test issuer (CN=Test QR Issuer, valid 2020-2119);
 * its private key signs the test codes in stubs/.
 */
public final class CertificateRegistry {

    /**
     * The key under which odsCertificates stores the certificate below.
     */
    private static final String TEST_ISSUER_ID = "test-issuer-1";

    /**
     * PEM text with its BEGIN and END lines, each line ending in a newline. It is built from
     * literals only, so the concatenation is a compile-time constant.
     */
    private static final String TEST_ISSUER_CERTIFICATE =
            "-----BEGIN CERTIFICATE-----\n" +
            "MIIDFzCCAf+gAwIBAgIIeF5quaJlzN8wDQYJKoZIhvcNAQELBQAwOTELMAkGA1UE\n" +
            "BhMCSU4xETAPBgNVBAoTCFN0YW5kLWluMRcwFQYDVQQDEw5UZXN0IFFSIElzc3Vl\n" +
            "cjAgFw0yMDAxMDEwMDAwMDBaGA8yMTE5MTIwODAwMDAwMFowOTELMAkGA1UEBhMC\n" +
            "SU4xETAPBgNVBAoTCFN0YW5kLWluMRcwFQYDVQQDEw5UZXN0IFFSIElzc3VlcjCC\n" +
            "ASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAKqMKEymFS8ZbrLTCGV+F8Md\n" +
            "CBvLYaUevNncVN+ax0iDzG66sqzIi95QPGBaTDtNMADqwOS0ZuvZAN8GFTTKLjN0\n" +
            "5nHw/eLZ4ax2dBidPMVRvbecLf7WOx8JTw2qzbdxzJvOigFf+dbseu9hno6dUUUP\n" +
            "LCO5/Ku9WiJdDWTLoNpNO+kfVGqCytKIsRp543yxRj3+grZt6jZZU1MmxztPCc9a\n" +
            "QS7llnGHbIAHkYGf2a2snsurToX2C1v+U0ytlgovzsfkdPm9L7tU1ryLIzsz4+6K\n" +
            "u+78DW94vAqTrk7EnQSkh+dWQdnsKigevV3k9VnBQ0TGOMTf6KpHjWuxnrZ57tUC\n" +
            "AwEAAaMhMB8wHQYDVR0OBBYEFCXkynfK9Oz87Ur/bGziW3NQhfZRMA0GCSqGSIb3\n" +
            "DQEBCwUAA4IBAQAE6/A8m5ZnQ8hUoE2MJAlmprn3rorGbIsKhnjvb+hUW2/pymF0\n" +
            "LS39a2RQ1T+4SLmnByUTG6flBqyO+XgCdFl2kwVaV8Xk8Tzz6s7BjGTTiTgwVnub\n" +
            "hZuyXOn7SvUupZWsPilNZzpqXK6dmesQPKpK7d/C8B2nRhpNsysXWWnk4CVcUhDy\n" +
            "fW57SQ5xNoD5I8XMch6VD19z6aIQJd/hDAwkyEjftWjpQ0ltNg8X925a5wKiMPzp\n" +
            "ueWWEATSh2/8tfKqDuSH5mjomDRkTTpNRjP5UHrYP5hAJsRyQ+gS3wY8QpzVge8h\n" +
            "07tBp0P3XTy1SewlJHYTduLuzJ1zy/JiBppk\n" +
            "-----END CERTIFICATE-----\n";

    /**
     * The private constructor prevents instances from outside; everything else is static.
     */
    private CertificateRegistry() {
    }

    /**
     * Returns a new map with no entries on every call, as odsUnderscoreCertificates does.
     */
    public static HashMap<String, String> demoCertificates() {
        return new HashMap<>();
    }

    public static HashMap<String, String> odsUnderscoreCertificates() {
        return new HashMap<>();
    }

    public static HashMap<String, String> odsCertificates() {
        // A new map with one put, so the result always holds exactly one entry.
        HashMap<String, String> map = new HashMap<>();
        map.put(TEST_ISSUER_ID, TEST_ISSUER_CERTIFICATE);
        return map;
    }
}
