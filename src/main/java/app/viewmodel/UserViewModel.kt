/*
 * Checks that the repository is synced and a user is signed in, then publishes that user's
 * details. checkUser posts GO_BACK on a sync timeout, a set listening flag or no login. Otherwise
 * it posts a UserInfo2 to userLive followed by LOADED.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.syterel.childgrowthtracker.R
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory
import growth.chart.LoadState


class UserViewModel(app: Application)
  : AndroidViewModel(app)
{
  @JvmField val stateLive = MutableLiveData<LoadState>()
  @JvmField val eventLive = MutableLiveData<String>()
  @JvmField val userLive = MutableLiveData<UserInfo2>()
  @JvmField val repository =
    GrowthCoreFactory.INSTANCE.getInstance(app.applicationContext)
  @JvmField val authService = repository.database
  @JvmField var userLoaded = false
  @JvmField var checkPending = true
  @JvmField var errorMessage = ""
  @JvmField var currentUserId = ""

  suspend fun checkUser(context: Context)
  {
    if (repository.waitForSync(30))
    {
      errorMessage = context.getString(R.string.database_error)
      stateLive.postValue(LoadState.GO_BACK)

      return
    }

    if (repository.listening)
    {
      repository.listening = false
      errorMessage = context.getString(R.string.database_error)
      stateLive.postValue(LoadState.GO_BACK)

      return
    }

    // No error message is set here, unlike the two failures above.
    if (!authService.isLoggedIn())
    {
      stateLive.postValue(LoadState.GO_BACK)

      return
    }

    authService.reloadUser(
      UserInfoCallback(this, 0))

    // The values are read right after reloadUser is called; the verified field is the inverse of
    // the unverified flag.
    val info = UserInfo2(
        authService.getUserName(),
        authService.getUserEmail(),
        !authService.isEmailUnVerified(),
        authService.isManagedAuthProvider())

    userLive.postValue(info)
    userLoaded = true
    stateLive.postValue(LoadState.LOADED)
  }

  fun signOut(listener: () -> Any?)
  {
    // The id is saved before signing out so it can still be read afterward.
    currentUserId = authService.getCurrentUserId()
    authService.signOut(listener)
  }
}
