/*
 * Dialog fragment that shows a medal popup described by a HomeworkPopEntity. The companion show
 * method creates the fragment, stores the entity in its delegated property and shows it under the
 * tag agent_homework_pop. onViewCreated then fills the title, content, description and medal image
 * from that entity. It also sets the receive button to close the dialog.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.R
import kotterknife.bindView

class HomeworkPopFragment : BaseDialogFragment<DialogViewModel>() {
    companion object {
        fun show(act: FragmentActivity, homeworkPopEntity: HomeworkPopEntity) {
            HomeworkPopFragment().apply {
                // The entity is set before show() so it is in place when the view is created.
                this.mHomeworkPopEntity = homeworkPopEntity
            }.show(act.supportFragmentManager, "agent_homework_pop")
        }
    }

    private var mHomeworkPopEntity: HomeworkPopEntity? by argumentNullable()

    private val mMedalImg: ImageView? by bindView(R.id.medal_img)

    private val mTitle: TextView? by bindView(R.id.title)

    private val mContent: TextView? by bindView(R.id.content)

    private val mDesc: TextView? by bindView(R.id.desc)

    private val mReceive: TextView? by bindView(R.id.receive)


    override fun getLayoutId3(): Int {
        return R.layout.br_m_insurance_fragment_agent_homework_pop_medal
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null entity or title falls back to the fixed default title, while content and desc are
        // simply set to null.
        mTitle?.text = mHomeworkPopEntity?.title ?: "夜训作业奖状"
        mContent?.text = mHomeworkPopEntity?.content
        mDesc?.text = mHomeworkPopEntity?.desc

        //加载奖章图片
        mMedalImg?.loadImagePlaceholder(mHomeworkPopEntity?.imgUrl, R.drawable.br_bg_transparent)

        //领取按钮响应
        mReceive?.setOnClickListener {
            // The dialog closes only when ClickGuard.canClick() returns true, so a rejected tap
            // leaves it open.
            if (ClickGuard.canClick()) {
                dismiss()
            }
        }


    }

}
