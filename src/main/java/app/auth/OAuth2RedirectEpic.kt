package app.auth

import app.http.ApiInterceptor
import com.zalbetia.mxo.internal.network.http.HttpResponseCode
import store.Store

/**
 * Turns a 302 response from an OAuth2 endpoint into an explicit Unauthorized 401 response and
 * dispatches an action that clears the authentication access token.
 */
internal fun createRedirectEpic(store:Store) =
    ApiInterceptor{ api ->

        api.apply{
            prepare()
            respondWith{

                /*
                Confirm that a OAuth2 (path contains "one/oauth2") request returned a 302 response,
                and if so, simplify the response to an Unauthorized 401 along with an action to clean-up
                authentication state.
                 */
                if(( it.getCode() == HttpResponseCode.CODE_302_MOVED_TEMPORARILY.code )&&
                    api.request.url.path.contains( "one/oauth2" )) {

                    // The token is cleared before the code is rewritten, so state already shows
                    // the lost session when the 401 is returned.
                    store.dispatch(
                        LoginEvent.UpdateAuthenticationAccessToken(
                            authenticationAccessToken = null ))

                    // Only 302s on paths containing "one/oauth2" are rewritten. Callers see a
                    // plain 401 instead of a redirect.
                    it.setCode(HttpResponseCode.CODE_401_UNAUTHORIZED.code)
                }
            }
        }
    }
