package com.app

import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.ScaleEntity
import com.ralnevex.insurance.customer.TaskExecutor2
import com.ralnevex.insurance.customer.UgcInputView
import com.ralnevex.insurance.customer.UiDispatcher
import android.bluetooth.BluetoothDevice
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.aicards.bodyfatscale.service.BFSDataSynchronizationService
import java.util.Locale

class DeviceScanPresenter(view: UgcInputView) : BasePresenter<Any, UgcInputView>(view) {
    /**
     * 3 * 60 * 1000 = 180000 ms, three minutes.
     */
    private val scanTimeoutMillis = 3 * 60 * 1000L

    /**
     * One runnable instance, so removeCallbacks in cancelTimeout matches what startTimeout posted;
     * each extra startTimeout call posts it again.
     */
    private val timeoutRunnable = Runnable {
        onScanTimeout()
    }

    fun onDeviceFound(device: BluetoothDevice, name: String) {
        // Loading is shown before the background save and dismissed in notifyDeviceSaved.
        view?.showProgressDialog("")
        TaskExecutor2.instance.execute {
            saveDevice(device, name)
        }
    }

    override fun onError(code: Int, message: String?) {
        
    }

    override fun onSuccess(response: Any?) {
        
    }

    override fun onDetach() {
        
    }

    fun startTimeout() {
        MainApplication.mainHandler.postDelayed(timeoutRunnable, scanTimeoutMillis)
    }

    fun cancelTimeout() {
        MainApplication.mainHandler.removeCallbacks(timeoutRunnable)
    }

    private fun onScanTimeout() {
        view?.onSubmit()
    }

    // Stores a newly found scale or refreshes the saved one, then reports back on the UI thread
    private fun saveDevice(device: BluetoothDevice, name: String) {
        // For example "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF", the key used for lookup and
        // storage.
        val mac = device.address.replace(":", "").uppercase(Locale.getDefault())

        // ScaleEntity keeps the given name only (no field for the Bluetooth device name).
        val scaleEntity = AnswerDatabase.instance.getDataManager().getScaleByMac(mac)
        if (scaleEntity == null) {
            val entity = ScaleEntity()
            entity.mac = mac
            entity.name = name
            entity.time = System.currentTimeMillis()
            entity.status = ScaleEntity.STATUS_PENDING
            AnswerDatabase.instance.save(entity)
        } else {
            scaleEntity.updateTime = System.currentTimeMillis()
            scaleEntity.name = name
            // Status is recomputed from the server id on every refresh, replacing whatever status
            // was stored: without one the scale is still to be added, else it is updated.
            if(scaleEntity.serverScaleId == null){
                scaleEntity.status = ScaleEntity.STATUS_PENDING
            }else{
                scaleEntity.status = ScaleEntity.STATUS_UPDATED
            }
            AnswerDatabase.instance.save(scaleEntity)
        }
        BFSDataSynchronizationService.startSync()
        // Back on the UI thread, because the view is touched there.
        UiDispatcher.post {
            notifyDeviceSaved(mac, name)
        }
    }

    private fun notifyDeviceSaved(mac: String, name: String) {
        view?.dismissLoading()
        view?.onInputChanged(mac, name)
    }
}
