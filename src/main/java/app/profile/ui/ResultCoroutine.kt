package app.profile.ui

import com.dralerex.wellemex.ui.profile.display.ProfileDisplayRepo

suspend fun getResult(repo: ProfileDisplayRepo, page: Int, ids: List<String>): Any? {
    return repo.execute {
        // The profile key comes from repo.lastKey, so set it before calling.
        repo.source.getProfileView(repo.lastKey, page, ids)
    }
}
