package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.syterel.childgrowthtracker.R
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory
import growth.chart.LoadState
import app.growth.ChildListSettingsListener

class UserViewModel(app: Application)
  : AndroidViewModel(app)
{
  val stateLive = MutableLiveData<LoadState>()
  val eventLive = MutableLiveData<LoadState>()
  val userLive = MutableLiveData<UserInfo2>()
  private val repository =
    GrowthCoreFactory.create(app.applicationContext)
  private val authService = repository.authRepository
  var userLoaded = false
  var checkPending = true
  var errorMessage = ""
  var currentUserId = ""

  suspend fun checkUser(context: Context)
  {
    // A true result is a timeout. A load failure is checked after it and reset so a later call can
    // retry.
    if (repository.waitForLoad(30))
    {
      errorMessage = context.getString(R.string.database_error)
      stateLive.postValue(LoadState.GO_BACK)

      return
    }

    if (repository.loadFailed)
    {
      repository.loadFailed = false
      errorMessage = context.getString(R.string.database_error)
      stateLive.postValue(LoadState.GO_BACK)

      return
    }

    // A logged-out user goes back with no error message set.
    if (!authService.isLoggedIn())
    {
      stateLive.postValue(LoadState.GO_BACK)

      return
    }

    authService.reloadUser(
      UserInfoCallback(this))

    // Verified is the inverse of isEmailUnVerified.
    val info = UserInfo2(
        authService.getUserName(),
        authService.getUserEmail(),
        !authService.isEmailUnVerified(),
        authService.isManagedAuthProvider())

    userLive.postValue(info)
    userLoaded = true
    stateLive.postValue(LoadState.LOADED)
  }

  fun signOut(listener: ChildListSettingsListener)
  {
    // The id is read before signOut so the signed-out user's id stays available.
    currentUserId = authService.getCurrentUserId()
    authService.signOut(listener)
  }
}
