/*
 * Edits a practice card and submits it through AiPracticeCardIssuePresenter. The media list holds
 * upload tasks, either pictures, one video or one document, plus a trailing EmptyOssUploadRequest
 * add slot that refreshMedia rebuilds after each change and that submit filters out. Typing "#" in
 * the description asks the presenter for labels; onAgentsLoaded lists them and picking one turns
 * the typed keyword into a mention span. onRightsLoaded fills the form from a saved card,
 * onStatusLoaded supplies the activities and scopes the pickers and labels read, and
 * onCountChanged returns the saved id and finishes.
 */
package com.ralnevex.insurance.v2.function.practicecard.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.widget.imagepicker.MWeChatPresenter
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AgentView
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DocumentPickContract
import com.ralnevex.insurance.customer.EmptyOssUploadRequest
import com.ralnevex.insurance.customer.IssueImageAdapter
import com.ralnevex.insurance.customer.LabelItem
import com.ralnevex.insurance.customer.LabelSuggestAdapter
import com.ralnevex.insurance.customer.LocationOrUserEntity
import com.ralnevex.insurance.customer.MentionSpanHelper
import com.ralnevex.insurance.customer.OssUploadTask
import com.ralnevex.insurance.customer.TargetLocation
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.UgcDocumentEntity
import com.ralnevex.insurance.customer.UgcImageEntity
import com.ralnevex.insurance.customer.UgcLabelInfoEntity as UGCLabelInfoEntity
import com.ralnevex.insurance.customer.UgcLinkResultEntity
import com.ralnevex.insurance.customer.UgcQueryResult
import com.ralnevex.insurance.customer.UgcVideoEntity
import com.ralnevex.insurance.v2.function.practicecard.helper.IssueScopeHelper
import com.ralnevex.insurance.v2.function.practicecard.helper.LocationSelectHelper
import com.ralnevex.insurance.v2.function.practicecard.mvp.AiPracticeCardIssuePresenter
import com.ralnevex.insurance.v2.function.practicecard.widget.MentionEditText
import com.ralnevex.widget.dialog.SelectDialog
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.bean.PickerError
import com.ypx.imagepicker.data.OnImagePickCompleteListener2
import kotterknife.bindOptionalView

/**
 * 发布/编辑练习卡片：图片（最多 9 张）、一个视频或一个 PDF/PPT 文档，标题、带 #标签 的描述，关联活动与可见范围。
 */
class AiPracticeCardIssueActivity : BaseActivity<AiPracticeCardIssuePresenter>(), AgentView {

    private val mContent: View? by bindOptionalView(R.id.sv_content)
    private val mRvMedia: RecyclerView? by bindOptionalView(R.id.rv_media)
    private val mEtTitle: EditText? by bindOptionalView(R.id.et_title)
    private val mEtRemark: MentionEditText? by bindOptionalView(R.id.et_remark)
    private val mRvLabels: RecyclerView? by bindOptionalView(R.id.rv_labels)
    private val mLlActivity: View? by bindOptionalView(R.id.ll_activity)
    private val mTvActivity: TextView? by bindOptionalView(R.id.tv_activity)
    private val mLlScope: View? by bindOptionalView(R.id.ll_scope)
    private val mTvScope: TextView? by bindOptionalView(R.id.tv_scope)
    private val mTvSubmit: View? by bindOptionalView(R.id.tv_submit)

    /**
     * Null for a new card; initData keeps only positive ids, and onCountChanged sets the saved id.
     */
    private var cardId: Long? = null
    /**
     * The linked activity; showActivityName looks its name up in linkData, so it shows blank until
     * that data holds the id.
     */
    private var actId: Long? = null
    /** Visible type of the chosen scope; 0 is the location scope, sent with [locations]. */
    private var visibleType = 0
    private val locations = ArrayList<TargetLocation>()
    private var linkData: UgcLinkResultEntity? = null
    /**
     * The saved card when editing, handed to the scope dialog; a new card passes an empty result
     * instead.
     */
    private var cardData: UgcQueryResult? = null
    /**
     * Besides the media it carries the add slot at its end, kept there by refreshMedia.
     */
    private val mediaList = ArrayList<OssUploadTask>()
    private var mediaAdapter: IssueImageAdapter? = null
    private var labelAdapter: LabelSuggestAdapter? = null
    /** Where the "#keyword" being typed starts in the description, -1 when none is typed. */
    private var labelStart = -1
    /**
     * The video whose cover is being chosen, read when coverLauncher returns.
     */
    private var coverVideo: UgcVideoEntity? = null

    /**
     * Registered as a field initializer, since the Activity Result API requires registration
     * before the activity is started.
     */
    private val documentLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(DocumentPickContract()) { uri -> uri?.let { setDocument(it) } }

    private val coverLauncher: ActivityResultLauncher<Pair<String, Long>> =
        registerForActivityResult(SelectCoverActivity.createResultContract()) { position ->
            val video = coverVideo ?: return@registerForActivityResult
            // A null position means the picker returned without a choice, and the cover is left as
            // it was.
            if (position != null) {
                // The frame at the chosen time becomes the cover; it is uploaded again on submit.
                readFrame(video, position)?.let { frame ->
                    video.coverBitmap = frame
                    video.targetCoverPath = null
                    // The adapter's rows hold the same video objects, so a full refresh redraws
                    // the new cover.
                    mediaAdapter?.notifyDataSetChanged()
                }
            }
        }

    companion object {
        private const val KEY_CARD_ID = "key_card_id"
        private const val KEY_MEDIA = "key_media"
        private const val KEY_DOCUMENT = "key_document"
        private const val KEY_JUMPING = "key_jumping"
        /**
         * Request code of the location picker opened from the scope dialog, checked in
         * onActivityResult.
         */
        private const val REQUEST_LOCATION = 401
        /**
         * The most pictures a card holds; a video or a document is never combined with them.
         */
        private const val MAX_IMAGES = 9

        /**
         * @param cardId the card to edit, null for a new card
         * @param mediaList pictures or one video picked before opening
         * @param documentUri a PDF/PPT picked before opening
         * @param isJumping opens the document picker right away
         */
        fun start(
            context: Context?,
            cardId: Long? = null,
            mediaList: List<ImageItem>? = null,
            documentUri: Uri? = null,
            isJumping: Boolean = false
        ) {
            context ?: return
            val intent = Intent(context, AiPracticeCardIssueActivity::class.java)
                .putExtra(KEY_JUMPING, isJumping)
            // Zero or negative ids are not sent, so they open a new card.
            if (cardId != null && cardId > 0) intent.putExtra(KEY_CARD_ID, cardId)
            mediaList?.let { intent.putParcelableArrayListExtra(KEY_MEDIA, ArrayList(it)) }
            documentUri?.let { intent.putExtra(KEY_DOCUMENT, it) }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_ai_practice_card_issue

    override fun getContentView(): View? = mContent

    override fun createPresenter(): AiPracticeCardIssuePresenter = AiPracticeCardIssuePresenter(this)

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_practice_issue_title)
        mediaAdapter = IssueImageAdapter(
            { position -> removeMedia(position) },
            { _, task -> if (task is EmptyOssUploadRequest) pickMedia() },
            { _, video -> chooseCover(video) }
        )
        mRvMedia?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mRvMedia?.adapter = mediaAdapter

        labelAdapter = LabelSuggestAdapter(OnListContentClickFunction(this), OnListAddClickFunction(this))
        mRvLabels?.layoutManager = LinearLayoutManager(this)
        mRvLabels?.adapter = labelAdapter
        mRvLabels?.visibility = View.GONE

        mEtRemark?.post { mEtRemark?.let { MentionSpanHelper.setupLayout(it) } }
        mEtRemark?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                onRemarkChanged(s)
            }
        })
        mLlActivity?.setOnClickListener { if (ClickGuard.allowClick()) chooseActivity() }
        mLlScope?.setOnClickListener { if (ClickGuard.allowClick()) chooseScope() }
        mTvSubmit?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                presenter?.submitCard(
                    cardId, mEtTitle?.text?.toString(), mEtRemark, actId, locations,
                    mediaList.filter { it !is EmptyOssUploadRequest }, visibleType
                )
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        cardId = intent.getLongExtra(KEY_CARD_ID, 0L).takeIf { it > 0 }
        // Media passed in go through the same rules as picked media; a document passed in then
        // replaces them, as setDocument clears the list.
        intent.getParcelableArrayListExtra<ImageItem>(KEY_MEDIA)?.let { addPicked(it) }
        intent.getParcelableExtra<Uri>(KEY_DOCUMENT)?.let { setDocument(it) }
        // Needed when no document was passed, since addPicked does not refresh; it adds the add
        // slot.
        refreshMedia()
        // Runs for a new card as well, with a null id.
        presenter?.loadInitialCard(cardId)
        // Only on a fresh start: after recreation the picker is not launched again.
        if (intent.getBooleanExtra(KEY_JUMPING, false) && savedInstanceState == null) {
            documentLauncher.launch(Unit)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The location picker of the scope dialog, handled as SinglePracticeCardActivity does.
        if (requestCode == REQUEST_LOCATION && resultCode == RESULT_OK) {
            // With key_is_back set, the locations already chosen are copied back into
            // LocationSelectHelper.selections; otherwise the new selections replace
            // IssueScopeHelper.selectedLocations and their names are shown.
            if (data?.getBooleanExtra("key_is_back", false) == true) {
                if (IssueScopeHelper.selectedLocations.isNotEmpty()) {
                    LocationSelectHelper.selections.addAll(IssueScopeHelper.selectedLocations)
                }
            } else {
                IssueScopeHelper.selectedLocations.clear()
                val names = LocationSelectHelper.selections.map {
                    IssueScopeHelper.selectedLocations.add(it)
                    // neiQinFlag 1 shows the parent before the name, e.g. parent A and name B give
                    // "A-B"; a null name gives an empty entry.
                    if (it.neiQinFlag == 1) "${it.parentName}-${it.name}" else it.name ?: ""
                }
                IssueScopeHelper.updateLocationText(names.joinToString("，"))
            }
        }
    }

    override fun onAgentsLoaded(deptName: String?, list: List<LabelItem>) {
        // A result for a keyword no longer being typed is dropped.
        if (labelStart < 0) return
        // toMutableList gives the adapter its own copy of the result.
        labelAdapter?.setNewData(list.toMutableList())
        // An empty result hides the suggestion list.
        mRvLabels?.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    /** The card to edit: its media, title, description, activity and scope. */
    override fun onRightsLoaded(rightsResultEntity: UgcQueryResult?) {
        // A null result leaves the form as it is.
        val card = rightsResultEntity ?: return
        cardData = card
        mEtTitle?.setText(card.title ?: "")
        mEtRemark?.setText(card.remark ?: "")
        actId = card.actId
        visibleType = card.visibleType
        locations.clear()
        card.locations?.let { locations.addAll(it) }
        mediaList.clear()
        // content is a comma-separated url list; blank pieces are dropped, e.g. "a,,b" gives a and
        // b, and a null content gives none.
        val urls = card.content?.split(",")?.filter { it.isNotBlank() } ?: emptyList()
        // type2 2 builds a video and 4 or 5 a document, each from the first url only; any other
        // value makes every url a picture.
        when (card.type2) {
            2 -> urls.firstOrNull()?.let { mediaList.add(UgcVideoEntity(it, null, card.posterImg)) }
            4, 5 -> urls.firstOrNull()?.let {
                // Type 5 takes the first entry of DocumentPickContract.MIME_TYPES and type 4 the
                // third.
                val mime = if (card.type2 == 5) DocumentPickContract.MIME_TYPES[0] else DocumentPickContract.MIME_TYPES[2]
                // A saved document has no local uri, only the storage key taken from its url.
                mediaList.add(UgcDocumentEntity(null, mime, card.originFileName ?: "", extractKey(it)))
            }
            else -> urls.forEach { mediaList.add(UgcImageEntity(it)) }
        }
        // Rebuilt because mediaList was cleared above; the names show only if linkData has
        // arrived, and onStatusLoaded shows them again when it does.
        refreshMedia()
        showActivityName()
        showScopeName()
    }

    /** The card was saved; [count] is its id. */
    override fun onCountChanged(count: Long) {
        cardId = count
        // The saved id goes back to the caller under KEY_CARD_ID.
        setResult(Activity.RESULT_OK, Intent().putExtra(KEY_CARD_ID, count))
        finish()
    }

    /** The activities a card can link to and the scopes it can be shown in. */
    override fun onStatusLoaded(result: UgcLinkResultEntity?) {
        linkData = result
        // The activity row is hidden when there are no activities to link.
        mLlActivity?.visibility = if (result?.actInfos.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A new card starts with the first scope's visible type; an edited card keeps the one
        // onRightsLoaded set.
        if (cardId == null) {
            result?.shortInfoList?.firstOrNull()?.let { visibleType = it.visibleType }
        }
        showActivityName()
        showScopeName()
    }

    /** An existing label picked from the suggestions goes into the description. */
    fun onListContentClick(label: UGCLabelInfoEntity) {
        insertLabel(label.label)
    }

    /** The typed keyword becomes a new label, saved for later suggestions and put into the description. */
    fun onListAddClick(label: UGCLabelInfoEntity) {
        // Only a non-null label is saved; insertLabel also ignores a null or empty one.
        label.label?.let { presenter?.updateLabels(listOf(it)) }
        insertLabel(label.label)
    }

    private fun onRemarkChanged(text: Editable?) {
        val content = text ?: return
        // Without the edit text the end of the text stands in for the cursor.
        val cursor = mEtRemark?.selectionStart ?: content.length
        // Searches backwards from the character before the cursor; e.g. "hi #ab" with the cursor
        // at 6 finds '#' at 3, giving the keyword "ab".
        val start = content.lastIndexOf('#', (cursor - 1).coerceAtLeast(0))
        val keyword = if (start >= 0 && cursor > start) content.substring(start + 1, cursor) else null
        // A space or a second '#' between the '#' and the cursor ends the keyword, so "hi #a b"
        // hides the list; an empty keyword right after '#' is still searched.
        if (keyword == null || keyword.any { it.isWhitespace() || it == '#' }) {
            labelStart = -1
            mRvLabels?.visibility = View.GONE
            return
        }
        // Kept so onAgentsLoaded can drop late results and insertLabel knows which range to
        // replace.
        labelStart = start
        presenter?.searchTopic(keyword)
    }

    private fun insertLabel(label: String?) {
        val edit = mEtRemark ?: return
        if (label.isNullOrEmpty()) return
        val text = edit.text as? SpannableStringBuilder ?: return
        // A selectionStart of -1, meaning no selection, is read as 0.
        val end = edit.selectionStart.coerceAtLeast(0)
        // With labelStart at -1 or past the cursor the label goes in at the cursor; otherwise it
        // replaces "#keyword", e.g. labelStart 3 and cursor 6 replace the range 3 to 6.
        val start = if (labelStart in 0..end) labelStart else end
        labelStart = -1
        // labelStart is cleared before this replace, which edits the text in place and runs the
        // text watcher again.
        text.replace(start, end, MentionSpanHelper.buildMentionSpan(LocationOrUserEntity(null, null, label)))
        mRvLabels?.visibility = View.GONE
    }

    private fun chooseActivity() {
        // Without link data the tap does nothing.
        val acts = linkData?.actInfos ?: return
        SelectDialog.Builder(this).setItems(acts.map { it.actName ?: "" }).setItemClickCallback { _, position ->
            actId = acts.getOrNull(position)?.actId
            showActivityName()
        }.build()?.show()
    }

    private fun chooseScope() {
        // The scope dialog works on the bound link and card data (id 0 for a new card).
        IssueScopeHelper.bindUgcData(cardId ?: 0L, linkData ?: UgcLinkResultEntity(), cardData ?: UgcQueryResult())
        IssueScopeHelper.showChangeScopeDialog(cardId ?: 0L, this, REQUEST_LOCATION) { shortInfo ->
            locations.clear()
            // A null shortInfo means the location scope was chosen.
            if (shortInfo == null) {
                // Location scope: the locations picked in the dialog.
                visibleType = 0
                IssueScopeHelper.selectedLocations.forEach {
                    // Copied as TargetLocation so they are sent with the card on submit.
                    locations.add(TargetLocation(it.codeList, it.name, it.parentName, it.neiQinFlag))
                }
            } else {
                visibleType = shortInfo.visibleType
            }
            IssueScopeHelper.updateUgcScope(cardId ?: 0L, ArrayList(locations), visibleType)
            showScopeName()
        }
    }

    private fun showActivityName() {
        // Empty when actId is null or not among the link's activities.
        mTvActivity?.text = linkData?.actInfos?.firstOrNull { it.actId == actId }?.actName ?: ""
    }

    private fun showScopeName() {
        // Location names show only for the location scope with at least one location; otherwise
        // the name of the scope matching visibleType, or empty.
        mTvScope?.text = if (visibleType == 0 && locations.isNotEmpty()) {
            locations.joinToString("，") { if (it.neiQinFlag == 1) "${it.parentName}-${it.name}" else it.name ?: "" }
        } else {
            linkData?.shortInfoList?.firstOrNull { it.visibleType == visibleType }?.name ?: ""
        }
    }

    private fun pickMedia() {
        // Asks only for the room left, e.g. 4 pictures allow 5 more; the add slot is not counted.
        val pictures = mediaList.count { it is UgcImageEntity }
        ImagePicker.pick(MWeChatPresenter()).count(MAX_IMAGES - pictures).mode(4)
            .mimeTypes(setOf(MimeType.JPEG, MimeType.PNG, MimeType.MPEG, MimeType.MP4))
            .showCamera(true).showImage(true).isPreview(false).enableCrop(false).multiple(true).enableCompress(false)
            .pick(this, object : OnImagePickCompleteListener2 {
                override fun onImagePickComplete(items: ArrayList<ImageItem>?) {
                    items?.let { addPicked(it) }
                    refreshMedia()
                }

                override fun onPickFailed(error: PickerError?) {
                }
            })
    }

    /** Pictures add up to nine; a video or a document stands alone. */
    private fun addPicked(items: List<ImageItem>) {
        val video = items.firstOrNull { it.isVideo() }
        if (video != null) {
            // A video must stand alone: picked with other items, or added to a list that already
            // has media, it is refused with a toast.
            if (items.size > 1 || mediaList.any { it !is EmptyOssUploadRequest }) {
                ToastUtils.showToast(R.string.br_m_insurance_practice_issue_select_image_video_hint)
                return
            }
            // The file path is kept when there is one, otherwise the content uri.
            mediaList.add(UgcVideoEntity(video.path, if (video.path.isNullOrEmpty()) video.getUri() else null, null))
            return
        }
        // Pictures cannot join a video or a document.
        if (mediaList.any { it is UgcVideoEntity || it is UgcDocumentEntity }) {
            ToastUtils.showToast(R.string.br_m_insurance_practice_issue_select_image_video_hint)
            return
        }
        items.forEach {
            // Pictures past nine are dropped without a message; e.g. 8 held and 3 picked keeps
            // only 1.
            if (mediaList.count { task -> task is UgcImageEntity } < MAX_IMAGES) {
                // Falls back to uriPath when there is no file path.
                mediaList.add(UgcImageEntity(if (it.path.isNullOrEmpty()) it.uriPath else it.path))
            }
        }
    }

    private fun setDocument(uri: Uri) {
        // An unknown type gives an empty mime.
        val mime = contentResolver.getType(uri) ?: ""
        // The last path segment is the name used when the provider gives no DISPLAY_NAME.
        var name = uri.lastPathSegment ?: ""
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) name = it.getString(0)
        }
        // A document replaces everything in the list, add slot included; refreshMedia then adds no
        // slot back.
        mediaList.clear()
        mediaList.add(UgcDocumentEntity(uri, mime, name))
        refreshMedia()
    }

    private fun removeMedia(position: Int) {
        // The add slot and out-of-range positions are ignored.
        if (position in mediaList.indices && mediaList[position] !is EmptyOssUploadRequest) {
            mediaList.removeAt(position)
            refreshMedia()
        }
    }

    /** The add slot stays at the end while more pictures fit. */
    private fun refreshMedia() {
        // Removing the slot first keeps at most one slot, always at the end.
        mediaList.removeAll { it is EmptyOssUploadRequest }
        val canAdd = mediaList.none { it is UgcVideoEntity || it is UgcDocumentEntity } &&
            mediaList.count { it is UgcImageEntity } < MAX_IMAGES
        if (canAdd) mediaList.add(EmptyOssUploadRequest())
        // The adapter gets a copy, so later changes to mediaList reach it only through another
        // refresh.
        mediaAdapter?.setNewData(ArrayList(mediaList))
    }

    private fun chooseCover(video: UgcVideoEntity) {
        // Uses the path, else the uri as text; with neither no cover can be chosen.
        val path = video.path ?: video.uri?.toString() ?: return
        coverVideo = video
        coverLauncher.launch(path to 0L)
    }

    private fun readFrame(video: UgcVideoEntity, positionMs: Long) = MediaMetadataRetriever().let { retriever ->
        try {
            if (video.uri != null) retriever.setDataSource(this, video.uri) else retriever.setDataSource(video.path)
            // getFrameAtTime takes microseconds, hence the factor 1000: 1500 ms asks for 1,500,000
            // µs, and OPTION_CLOSEST takes the nearest frame rather than only a key frame.
            val frame = retriever.getFrameAtTime(positionMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST)
            frame
        } catch (e: Exception) {
            e.printStackTrace()
            // A source that cannot be read gives null, so the cover stays as it was.
            null
        } finally {
            // Released in finally, after success and failure alike.
            retriever.release()
        }
    }

    /** The storage key of a file already uploaded (its url from "lejian" on), as the upload tasks keep it. */
    private fun extractKey(url: String): String? = EmptyOssUploadRequest().extractLejianPath(url)
}
