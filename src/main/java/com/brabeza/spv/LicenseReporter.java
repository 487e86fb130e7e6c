package com.brabeza.spv;

/** Tells the user why the program is not licensed; the answer is always false. */
class LicenseReporter {
    static boolean report(int type) {
        String reason;
        switch (type) {
            case 1:
                reason = "No licence file was found.";
                break;
            case 2:
                reason = "The licence does not fit this copy.";
                break;
            case 3:
                reason = "The licence has expired.";
                break;
            case 7:
                reason = "The licence is blocked.";
                break;
            default:
                reason = "This copy is not licensed yet.";
        }
        Dialogs.showError(reason);
        return false;
    }
}
