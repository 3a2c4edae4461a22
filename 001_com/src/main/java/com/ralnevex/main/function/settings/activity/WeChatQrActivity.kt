/*
 * Full-screen page that shows a WeChat QR image whose URL arrives in the "imgUrl" extra set by
 * start(). initView loads the image, closes the page when the close icon is tapped, and opens a
 * save-to-gallery dialog on a long press of the image.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.SaveImageToGalleryHelper
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.main.R
import kotterknife.bindOptionalView

/**
 * 微信二维码展示页面
 */
class WeChatQrActivity : BaseActivity<DialogViewModel>() {
    /**
     * Both views are optional bindings, so the listeners below use safe calls and are skipped when
     * a view is absent from the layout.
     */
    private val ivWeChat:ImageView?  by bindOptionalView(R.id.iv_we_chat)
    private val ivClose:ImageView?  by bindOptionalView(R.id.iv_close)

    companion object{
        /**
         * 并附带微信二维码过来
         */
        fun start(context: Context,imgUrl:String){
            val intent = Intent(context, WeChatQrActivity::class.java)
            intent.putExtra("imgUrl",imgUrl)
            context.startActivity(intent)
        }
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    override fun getLayoutId2(): Int {
       return R.layout.activity_we_chat_qr
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }


    override fun initView() {
        val imgUrl  = intent.getStringExtra("imgUrl")
        AvatarLoader.loadImageAutoGif(imgUrl,ivWeChat)
        ivClose?.setOnClickListener {
            finish()
        }
        ivWeChat?.setOnLongClickListener(object :View.OnLongClickListener{
            override fun onLongClick(v: View?): Boolean {
                SaveImageToGalleryHelper.showViewSaveDialog(this@WeChatQrActivity,this@WeChatQrActivity.ivWeChat)
                // Returning true consumes the long press, so no click handling follows it.
                return true;
            }
        })
    }
}
