/*
 * The submitRefill answer; its time arrives as a plain number rather than a formatted Date.
 */
package com.gallara.rxlocal.service.contract.refill;

import com.gallara.rxlocal.service.contract.ServiceResult;

public class RefillResponse extends ServiceResult {
    /** When the refill will be ready, in milliseconds since the epoch. */
    public long pickupTime;
}
