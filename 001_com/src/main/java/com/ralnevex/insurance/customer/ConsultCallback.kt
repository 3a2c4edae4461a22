/*
 * Receives the selected doctors and voices, or a close; showContent defaults to dismissNetError.
 */
package com.ralnevex.insurance.customer

interface ConsultCallback: LoadingView {
    fun onDoctorsSelected(vip: HabitusProfile?, voices: List<VoiceInfoEntity>, doctorIds: List<String>)

    fun onClose()

    fun showContent() = dismissNetError()
}
