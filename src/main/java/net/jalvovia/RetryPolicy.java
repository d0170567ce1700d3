/*
 * Mutable settings for timeout, retry count, backoff multiplier and an attempt counter. The
 * no-argument constructor uses a 2500 ms timeout, no retries and a multiplier of 1. Only timeoutMs
 * and attempts can change after construction; attempts starts at 0.
 */
package net.jalvovia;

public class RetryPolicy {

    public int timeoutMs;
    public final int maxRetries;
    public final float backoffMultiplier;
    public int attempts;

    public RetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    public RetryPolicy() {
        this.timeoutMs = 2500;
        this.maxRetries = 0;
        this.backoffMultiplier = 1f;
    }
}
