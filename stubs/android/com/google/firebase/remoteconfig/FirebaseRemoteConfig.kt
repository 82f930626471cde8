// Stand-in for Firebase Remote Config, which no public registry serves. It is not the real client:
// fetchAndActivate() plays the server by reading key=value pairs from the properties file named by
// the system property "firebase.remoteconfig.file" (no property or no file: an empty template, so
// the defaults show). Only the members this app calls are here.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.util.Properties

class FirebaseRemoteConfig private constructor() {
    private var defaults: Map<String, String> = emptyMap()
    private var active: Map<String, String> = emptyMap()

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults = defaults.mapValues { it.value.toString() }
        return Tasks.forResult(null)
    }

    /** Completes with true when the server's template brought values to activate. */
    fun fetchAndActivate(): Task<Boolean> {
        val file = System.getProperty(CONFIG_FILE_PROPERTY)?.let(::File)
        val template = Properties()
        if (file != null && file.isFile) file.reader().use(template::load)
        active = template.stringPropertyNames().associateWith(template::getProperty)
        // Never fails, unlike the real client, whose task fails when the fetch does; true here
        // means only that the template was non-empty.
        return Tasks.forResult(active.isNotEmpty())
    }

    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    fun getBoolean(key: String): Boolean = getString(key).trim().lowercase() in TRUE_VALUES

    companion object {
        const val CONFIG_FILE_PROPERTY = "firebase.remoteconfig.file"
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        private val INSTANCE by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = INSTANCE
    }
}
