/*
 * Deferred capture task. When run, it reads the service's resultCode, resultData and
 * captureHandler at that moment and passes them to PermissionFlow.startCapture.
 */
package com.dalnenex.screenshotcapture.service;

import helper.PermissionFlow;

class CaptureRunnable implements Runnable {
    final ServiceCapture service;

    CaptureRunnable(ServiceCapture service) {
        this.service = service;
    }

    @Override
    public void run() {
        PermissionFlow.getInstance().startCapture(this.service, this.service.resultCode, this.service.resultData, this.service.captureHandler);
    }
}
