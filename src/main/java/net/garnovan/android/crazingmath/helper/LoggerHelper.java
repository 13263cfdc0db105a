package net.garnovan.android.crazingmath.helper;

/**
 * helper class for logging.
 */

public class LoggerHelper {
}
