package com.alremex.notifications;

/**
 * Thrown when no notification token can be had: missing config tokens, a refused or failed call.
 */
class NoTokenException extends Exception {
}
