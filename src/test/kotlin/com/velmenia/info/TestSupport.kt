/*
 * Gives every test one call that sets remote config before an activity is built. The file path
 * reaches the config through a system property, and idling the main looper lets the fetch complete
 * before the caller goes on.
 */
package com.velmenia.info

import org.robolectric.RuntimeEnvironment
import java.io.File
import org.robolectric.shadows.ShadowLooper

/**
 * Plays the remote-config server for a test: writes [values] to the stand-in's properties file,
 * fetches again through the app's own RemoteConfigManager and runs the completion.
 */
fun remoteConfig(vararg values: Pair<String, String>) {
    val file = File.createTempFile("remote-config", ".properties").apply { deleteOnExit() }
    file.writeText(values.joinToString("\n") { "${it.first}=${it.second}" })
    System.setProperty("firebase.remoteconfig.file", file.path)
    RemoteConfigManager.initialize(RuntimeEnvironment.getApplication())
    ShadowLooper.idleMainLooper()
}
