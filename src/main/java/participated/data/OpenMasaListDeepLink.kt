package participated.data

import android.util.Log
import androidx.core.net.toUri
import app.di.viewmodel.NavRequestFactory
import com.dralerex.wellemex.ui.profile.participated.ParticipatedEventsFragment

class OpenMasaListDeepLink(
    private val fragment: ParticipatedEventsFragment
) : Function0<Unit> {
    override fun invoke() {
        with(fragment) {
            // Navigation failures are logged under "tryCatch" and swallowed, so the empty-state
            // button cannot crash the screen.
            runCatching {
                am.b_2.Y(this).n(
                    NavRequestFactory.fromUri(
                        "masaapp:/api/v1/bff/masa/list?limit=10&sort=new&timezone=Europe/Istanbul".toUri()
                    )
                )
            }.onFailure { Log.e("tryCatch", "", it) }
        }
    }
}
