/*
 * Records that a course was practised, keeps unsent records in preferences under "courseexerlist",
 * uploads them, and starts AwardService after a successful upload. recordExercise merges the
 * stored list into exerciseList, appends today's entry and either uploads with this presenter as
 * the callback or saves the list again. onResult and onError then settle the outcome: a successful
 * result removes the stored list, while any other outcome writes exerciseList back so the next
 * call can retry it.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.main.service.AwardService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.util.DateFormatUtils.date
import com.util.DateFormatUtils.formatMillis
import com.util.DateFormatUtils.formatNow

class CourseExerciseListPresenter : BasePresenter<BaseEntity3<CourseShare>, PlayerMoreView>{

    /**
     * Working list of records; recordExercise fills it, and onResult and onError serialize it back
     * to preferences.
     */
    var exerciseList =ArrayList<CourseUpdate>()

    constructor(baseView: PlayerMoreView) : super(baseView)


    /**
     * Does nothing when offline, and ignores errors. AwardService is started only when the share
     * info reports status 1.
     */
    fun requestBonus(courseId:Int){
        if(NetworkUtils2.isConnected(MainApplication.application)){
        HealthApiClient.fetchCardShareInfo(courseId,object :ApiCallback<BaseEntity3<CardShareEntity>>(){
            override fun onSuccess(response: BaseEntity3<CardShareEntity>?) {
                if(response!=null&&response.isSuccess&&response.result!=null){
                    response.result?.let {
                        if(it.status==1){
                           AwardService.start(MainApplication.application)
                        }
                    }
                }
            }

            override fun onError(code: Int, msg: String?) {
            }

        })
        }
    }

    /**
     * Any response that is not a success with a result, or any exception while handling it, counts
     * as a failure, and the records are saved again.
     */
    override fun onResult(response: BaseEntity3<CourseShare>?) {
        getView()?.dismissNetError()
        try{
        if(response!=null&&response.isSuccess&&response.result!=null){
            response.result?.let {
                getView()?.showPlayerTopic(it)
            }
            // The stored list is removed only after the server accepts the upload, so nothing is
            // lost if the upload fails.
            PrefsHelper.getDefault().remove("courseexerlist")
            AwardService.start(MainApplication.application)
        }else{
            getView()?.showPlayerTopic(null)
            PrefsHelper.getDefault().putString("courseexerlist", Gson().toJson(exerciseList))
        }
        }catch (ex:Exception){
            getView()?.showPlayerTopic(null)
            PrefsHelper.getDefault().putString("courseexerlist", Gson().toJson(exerciseList))
        }
    }

    override fun onDestroy() {}
    /**
     * The pending list stored in prefs replaces the contents of exerciseList before today's entry is added.
     */
    fun recordExercise(courseId:Int) {
          //课程记录
        val tmpdata=Gson().fromJson<ArrayList<CourseUpdate>>(PrefsHelper.getDefault().getString("courseexerlist", ""),object :TypeToken<ArrayList<CourseUpdate>>(){}.type)
        // When the stored value holds a list, it replaces what is in memory; otherwise the
        // in-memory list is kept.
        if(tmpdata!=null){
            exerciseList.clear()
            exerciseList.addAll(tmpdata)
        }
        val courseUpdate= CourseUpdate()
        courseUpdate.courseId =courseId
        courseUpdate.practiceTimeMillis=System.currentTimeMillis()
        // Dates are compared as formatted day strings, so an entry from 09:00 and one from 18:00
        // on the same day count as one.
        var today = formatNow(date.get())
        var isExist=false
        // At most one record per course per day is added: a second call for course 5 on the same
        // day adds nothing.
        exerciseList.forEach {
            if(courseId==it.courseId){
                if(today == formatMillis(it.practiceTimeMillis, date.get())){
                    isExist=true
                }
            }
        }
        if(!isExist)
            exerciseList.add(courseUpdate)

        // When offline, the list is saved straight away without calling the server.
        if(NetworkUtils2.isConnected(getContext())){
         getView()?.showLoading(true,null)
           HealthApiClient.uploadDataList(exerciseList, this)

        }else{
           getView()?.showPlayerTopic(null)
           PrefsHelper.getDefault().putString("courseexerlist", Gson().toJson(exerciseList))
        }
    }

    override fun onError(code: Int, msg: String?) {
        // A message is shown only for code 200; every error path still saves the list.
        if(code==200)
       ToastUtils.show(msg)
        getView()?.dismissNetError()
        getView()?.showPlayerTopic(null)
        PrefsHelper.getDefault().putString("courseexerlist", Gson().toJson(exerciseList))
    }

    fun markTodayBonus(courseId: Int){
        val today = formatNow(date.get())
        // Only the first call of each day writes the flag, so bonus_courseid keeps the first
        // course practised that day.
        if(today!=PrefsHelper.getDefault().getString("course_todayexer_flagstr","")){
            PrefsHelper.getDefault().putString("course_todayexer_flagstr", today)
            PrefsHelper.getDefault().putInt("bonus_courseid",courseId)
        }
    }

}
