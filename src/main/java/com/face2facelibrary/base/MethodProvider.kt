package com.face2facelibrary.base

/** A registry of providers by key, for calls between modules. */
object MethodProvider {
    private val providers = HashMap<String, IProvider>()

    fun putMethodProvider(key: String, provider: IProvider) {
        providers[key] = provider
    }

    fun removeMethod(key: String) {
        providers.remove(key)
    }

    fun getMethodProvider(key: String): IProvider? = providers[key]
}
