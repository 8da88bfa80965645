/*
 * Short entry points called from MobileDownloadPresenter's coroutine code, each passing its
 * arguments to a function or callable class that does the work. Extension receivers supply one of
 * those arguments: an OkHttp client, a presenter, a String or an UpdateSoftware. The tasks that
 * take a scope wrap the call in coroutineScope and hand that scope to the worker, so the caller
 * resumes only after every coroutine the worker starts in it has finished. Values passed by
 * reference are boxed in kotlin.jvm.internal.Ref.ObjectRef holders and read through element.
 */
package com.valsavia.ismartmobile.presenter.appliance

import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultUpdateSoftware
import com.valsavia.videntlibrary.diagcore.tools.net.bean.UpdateSoftware
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope

/**
 * The names MobileDownloadPresenter and its coroutine bodies call, each handing on to the piece
 * that holds the body.
 */
internal suspend fun OkHttp.getProductInfoTask(
    userRegName: String, presenter: MobileDownloadContract.MobileDownloadPresenter, isRefresh: Boolean, is500Free: Boolean
) = coroutineScope { fetchProductInfoAction(this@getProductInfoTask, userRegName, presenter, isRefresh, is500Free) }

/**
 * usernameDes and snid go into new Ref holders, so nothing RemotesDataCoroutine writes to them
 * reaches the caller. The new object is then invoked with the current scope.
 */
internal suspend fun OkHttp.getRemotesDataTask(
    usernameDes: String, snid: Int, presenter: MobileDownloadContract.MobileDownloadPresenter, isISmart500: Boolean
) = coroutineScope {
    RemotesDataCoroutine(this@getRemotesDataTask, Ref.ObjectRef<String>().apply { element = usernameDes },
        Ref.ObjectRef<Int>().apply { element = snid }, presenter, isISmart500)(this)
}

/**
 * None of the remotes functions opens a scope. Each runs its action directly in the caller's
 * coroutine, and they differ only in which action they run.
 */
internal suspend fun remotesRequestFailed(presenter: MobileDownloadContract.MobileDownloadPresenter) =
    remotesDidLoadFailFirstAction(presenter)

internal suspend fun remotesNoReply(presenter: MobileDownloadContract.MobileDownloadPresenter) =
    remotesDidLoadFailSecondAction(presenter)

internal suspend fun remotesAccountRejected(presenter: MobileDownloadContract.MobileDownloadPresenter) =
    remotesOpenAccountFailAction(presenter)

/**
 * Passes version, versionPath and isShow on unchanged.
 */
internal suspend fun remotesDataResult(
    presenter: MobileDownloadContract.MobileDownloadPresenter, version: String, versionPath: String, isShow: Boolean
) = remotesShowDownloadsAction(presenter, version, versionPath, isShow)

/**
 * The argument order changes here: the presenter goes first, then the receiving client.
 */
internal suspend fun OkHttp.getFreeVehicleInfoTask(
    userRegName: String, pwdMd5: String, serialId: String,
    presenter: MobileDownloadContract.MobileDownloadPresenter, isCreate: Boolean
) = coroutineScope { FreeVehicleInfoFetch(presenter, this@getFreeVehicleInfoTask, userRegName, pwdMd5, serialId, isCreate)(this) }

/**
 * Invoked without a scope, unlike the scoped tasks, so it runs in the caller's coroutine. The
 * failure variant below works the same way.
 */
internal suspend fun MobileDownloadContract.MobileDownloadPresenter.postBindCarTypeMainTask() =
    PostBindCarTypeShowCoroutine(this)()

internal suspend fun MobileDownloadContract.MobileDownloadPresenter.postBindCarTypeFailureTask() =
    PostBindCarTypeFailCoroutine(this)()

/**
 * The receiving String is the first constructor argument.
 */
internal suspend fun String.paypalPayTask(presenter: MobileDownloadContract.MobileDownloadPresenter) =
    PaypalPayCoroutine(this, presenter)()

/**
 * The receiving String goes second, after the presenter and before serialId.
 */
internal suspend fun String.getPayPalOrderTask(serialId: Int, presenter: MobileDownloadContract.MobileDownloadPresenter) =
    coroutineScope { PayPalOrderCreate(presenter, this@getPayPalOrderTask, serialId)(this) }

/**
 * The scope comes first, then the receiving software boxed in a new Ref.
 */
internal suspend fun UpdateSoftware.updateSoftWareTask(presenter: MobileDownloadContract.MobileDownloadPresenter) =
    coroutineScope { updateSoftWareCoroutine(this, Ref.ObjectRef<UpdateSoftware>().apply { element = this@updateSoftWareTask }, presenter) }

/**
 * The software holder is passed as is, not boxed again, so the caller can see any change made
 * through its element. The result goes into a new holder.
 */
internal suspend fun notifySoftWareUpdated(
    updateSoftware: Ref.ObjectRef<UpdateSoftware>, result: ResultUpdateSoftware,
    presenter: MobileDownloadContract.MobileDownloadPresenter
) = UpdateSoftwareResultCoroutine(presenter, updateSoftware, Ref.ObjectRef<ResultUpdateSoftware>().apply { element = result })()
