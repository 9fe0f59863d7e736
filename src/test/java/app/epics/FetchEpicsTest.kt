package app.epics

import app.auth.ClientCredentials
import app.auth.LoginEvent
import app.auth.Password
import app.auth.Username
import app.auth.registerAuthorizationState
import app.logging3.Logger2
import app.obvatia.InteractionConfigurationRemoteSource
import app.release.SiteKey
import app.workspace.Workspace
import com.zalbetia.mxo.internal.designtime.objects.InteractionConfigurationListViewObject
import com.zalbetia.mxo.internal.designtime.objects.InteractionConfigurationResponseObject
import com.zalbetia.mxo.internal.designtime.objects.InteractionConfigurationViewObject
import com.zalbetia.mxo.internal.designtime.objects.InteractionRequestObject
import com.zalbetia.mxo.internal.designtime.objects.InteractionResponseObject
import com.zalbetia.mxo.internal.designtime.objects.NameObject
import com.zalbetia.mxo.internal.designtime.objects.StringIdObject
import com.zalbetia.mxo.internal.designtime.objects.StringPathObject
import com.zalbetia.mxo.internal.network.http.HttpResponse
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import com.zalbetia.mxo.internal.network.http.ReadOnlyStringMap
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.state.middleware.epic.flowEpicMiddleware
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.Dispatchers
import obvatia.InteractionConfigurationApi
import org.junit.Assert.assertEquals
import org.junit.Test
import store.MapState
import store.Reducer
import store.ReducerHolder
import store.applyMiddleware
import store.createStore

/**
 * The admin mode's interaction configurations: a fetch request lists the workspace's
 * configurations for the signed-in site key, and the store holds them for the popover and the
 * highlighter.
 */
class FetchEpicsTest {
    private val asked = mutableListOf<String>()

    private val api = object : InteractionConfigurationApi {
        override suspend fun fetchList(workspaceId: String, hostSiteKey: String): HttpResponse<InteractionConfigurationResponseObject, InteractionConfigurationResponseObject> {
            asked += "$workspaceId?siteKey=$hostSiteKey"
            val item = InteractionConfigurationViewObject(id = StringIdObject("ic-1"), name = NameObject("Home"), path = StringPathObject("/home"))
            return HttpResponse.Success(InteractionConfigurationResponseObject(data = InteractionConfigurationListViewObject(items = setOf(item))), HttpResponseCode.CODE_200_OK, ReadOnlyStringMap())
        }

        override suspend fun fetch(workspaceId: String, interactionId: String): HttpResponse<InteractionResponseObject, InteractionResponseObject> = error("not asked")

        override suspend fun update(workspaceId: String, interactionId: String, request: InteractionRequestObject): HttpResponse<InteractionResponseObject, InteractionResponseObject> = error("not asked")

        override suspend fun create(workspaceId: String, request: InteractionRequestObject): HttpResponse<InteractionResponseObject, InteractionResponseObject> = error("not asked")
    }

    @Test
    fun aFetchRequestStoresTheWorkspacesConfigurations() {
        val locator = ServiceLocator()
        locator.register(ServiceLocatorKeyDesignTime.DESIGNTIME_INTERACTION_CONFIGURATION_DATA_SOURCE, InteractionConfigurationRemoteSource(api, Logger2.noOp))
        val holder = ReducerHolder()
        holder.registerAuthorizationState()
        InteractionConfigurationReducer.register(holder)
        val epics = flowEpicMiddleware(locator, Dispatchers.Unconfined, Dispatchers.Unconfined, Logger2.noOp, true, listOf(createFetchEpic(CoroutineDispatchers(io = Dispatchers.Unconfined))))
        @Suppress("UNCHECKED_CAST")
        val store = createStore(MapState(), MapState(), Logger2.noOp, true, holder.reducer as Reducer<Any>, applyMiddleware(epics))
        store.dispatch(LoginEvent.FetchRememberMeCredentialsSuccess(true, ClientCredentials(Username("admin"), Password("secret"), SiteKey("site-1"))))

        store.dispatch(InteractionConfigurationAction.FetchAllInteractionConfigurations(Workspace.createId("ws-1"), null))

        assertEquals(listOf("ws-1?siteKey=site-1"), asked)
        val stored = InteractionConfigurationSelectors.getInteractionsSelector().invoke(store.state as MapState)
        assertEquals(listOf("ic-1 Home /home"), stored?.map { "${it.idString} ${it.nameOrEmpty} ${it.pathString}" })
    }
}
