/*
 * Wraps android.util.Log so every message gets a "-->" prefix, and every call except dd is skipped
 * unless the static DEBUG flag is on. The String methods do the logging. The int, float, double
 * and boolean overloads turn the value into text with String.valueOf and pass it to the matching
 * String method, so they follow the same flag. An exception from a Log call is printed to standard
 * error and swallowed rather than passed to the caller.
 */
package com.apps.motofit.Utility;

import android.util.Log;

public class Applog {

    /**
     * Public and mutable and read on every call, so any code can switch logging off by assigning
     * false; it starts true, and enableLogging only sets it back to true.
     */
    public static boolean DEBUG = true;

    //Error Logger
    public static void e(String logTag, String logMessage) {
        if (DEBUG) {
            try {
                Log.e(logTag, "-->" + logMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //Error Logger
    public static void e(String logTag, String logMessage, Exception e) {
        if (DEBUG) {
            try {
                // Passing the exception lets Log append its stack trace after the message.
                Log.e(logTag, "-->" + logMessage, e);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    //Warning Logger
    public static void w(String logTag, String logMessage) {
        if (DEBUG) {
            try {
                Log.w(logTag, "-->" + logMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //Debug loggger
    public static void d(String logTag, String logMessage) {
        if (DEBUG) {
            try {
                Log.d(logTag, "-->" + logMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //Error logger
    public static void dd(String logTag, String logMessage) {
        // There is no DEBUG check here, so this error-level line is written even after DEBUG is
        // set false.
        try {
            Log.e(logTag, "-->" + logMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Info Logger
    public static void i(String logTag, String logMessage) {
        if (DEBUG) {
            try {
                Log.i(logTag, "-->" + logMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //What a terrible failure!
    public static void wtf(String logTag, String logMessage) {
        // Log.wtf reports a condition that should never happen; the message still gets the "-->"
        // prefix and the DEBUG gate.
        if (DEBUG) {
            try {
                Log.wtf(logTag, "-->" + logMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //What a terrible failure!
    public static void wtf(String logTag, String logMessage, Exception exception) {
        if (DEBUG) {
            try {
                Log.wtf(logTag, "-->" + logMessage, exception);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The value becomes text before delegation, and e(String, String) applies the DEBUG check, so
     * this overload logs nothing when logging is off; e.g. e(tag, 42) writes "-->42" at error
     * level.
     */
    public static void e(String logTag, int logMessage) {
        try {
            e(logTag, String.valueOf(logMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void e(String logTag, float logMessage) {
        try {
            e(logTag, String.valueOf(logMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void e(String logTag, double logMessage) {
        try {
            e(logTag, String.valueOf(logMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void e(String logTag, boolean logMessage) {
        try {
            e(logTag, String.valueOf(logMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same pattern as the e overloads, delegating to w(String, String) at warning
     * level.
     */
    public static void w(String logTag, int logMessage) {
        try {
            w(logTag, String.valueOf(logMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void w(String logTag, float logMessage) {
        try {
            w(logTag, String.valueOf(logMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void w(String logTag, double logMessage) {
        try {
            w(logTag, String.valueOf(logMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void w(String logTag, boolean logMessage) {
        try {
            w(logTag, String.valueOf(logMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to d(String, String); a float such as 1.5f is logged as "-->1.5".
     */
    public static void d(String logTag, int logMessage) {
        try {
            d(logTag, String.valueOf(logMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void d(String logTag, float logMessage) {
        try {
            d(logTag, String.valueOf(logMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void d(String logTag, double logMessage) {
        d(logTag, String.valueOf(logMessage));
    }

    public static void d(String logTag, boolean logMessage) {
        try {
            d(logTag, String.valueOf(logMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to i(String, String) at info level; true is logged as "-->true".
     */
    public static void i(String logTag, int logMessage) {
        try {
            i(logTag, String.valueOf(logMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void i(String logTag, float logMessage) {
        try {
            i(logTag, String.valueOf(logMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void i(String logTag, double logMessage) {
        try {
            i(logTag, String.valueOf(logMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void i(String logTag, boolean logMessage) {
        try {
            i(logTag, String.valueOf(logMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to wtf(String, String), so these overloads reach Log.wtf only while DEBUG is on.
     */
    public static void wtf(String logTag, int logMessage) {
        try {
            wtf(logTag, String.valueOf(logMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void wtf(String logTag, float logMessage) {
        try {
            wtf(logTag, String.valueOf(logMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void wtf(String logTag, double logMessage) {
        try {
            wtf(logTag, String.valueOf(logMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void wtf(String logTag, boolean logMessage) {
        try {
            wtf(logTag, String.valueOf(logMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets DEBUG to true; no method here turns it off, so that takes a direct assignment to the
     * field.
     */
    public static void enableLogging() {
        DEBUG = true;
    }

}
