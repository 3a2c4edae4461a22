package com.shared

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The body fat scales found by the scan (BFSConnectFragment): one row per device, its name (or
 * its address when it has none); a tap hands the device to [onItemClick].
 */
class ScaleListAdapter(
    private val devices: List<BluetoothDevice>,
    private val onItemClick: (BluetoothDevice) -> Unit
) : RecyclerView.Adapter<ScaleListAdapter.Holder>() {

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val tv = TextView(parent.context)
        tv.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val pad = (16 * parent.resources.displayMetrics.density).toInt()
        tv.setPadding(pad, pad, pad, pad)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        return Holder(tv)
    }

    @SuppressLint("MissingPermission")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val device = devices[position]
        holder.textView.text = device.name?.takeIf { it.isNotEmpty() } ?: device.address
        holder.textView.setOnClickListener { onItemClick(device) }
    }

    override fun getItemCount(): Int = devices.size
}
