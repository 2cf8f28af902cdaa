/*
 * Delays forwarding a cloud card user status to SCAService until call() runs, then returns the
 * same status object, so a caller can keep chaining it.
 */
package com.cysanex.bank.common.repository;

import com.cysanex.bank.business.models.sca.CloudCardUserStatus;

import java.util.concurrent.Callable;

public final class CloudCardUserStatusCallable implements Callable<CloudCardUserStatus> {

    public final CloudCardUserStatus cloudCardUserStatus;

    public CloudCardUserStatusCallable(CloudCardUserStatus cloudCardUserStatus) {
        this.cloudCardUserStatus = cloudCardUserStatus;
    }

    @Override
    public CloudCardUserStatus call() {
        SCAService.forwardCloudCardStatus(cloudCardUserStatus);
        return cloudCardUserStatus;
    }
}
