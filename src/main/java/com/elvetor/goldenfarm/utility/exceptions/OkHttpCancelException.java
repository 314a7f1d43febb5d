package com.elvetor.goldenfarm.utility.exceptions;

import java.io.IOException;

/**
 * Reported in place of the network error when a request failed because it was cancelled.
 */
public class OkHttpCancelException extends IOException {
}
