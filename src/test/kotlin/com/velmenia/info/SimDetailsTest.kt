/*
 * Tests the number search screen against real HTTP. One test launches the lookup server as a
 * separate Java process; the others use an in-process HttpServer whose reply function picks the
 * status and body for each request. search relies on the activity disabling the search button
 * while a request is in flight: it polls, sleeping and idling the main looper, until the button is
 * enabled again. The tests check input validation, the parsing of each answer format, every error
 * message, a search dropped when the screen closes, operator labels, and the unique, capped search
 * history stored in SharedPreferences.
 */
package com.velmenia.info

import android.app.Dialog
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class SimDetailsTest {

    /**
     * Nullable so that stop only shuts down a server that the test actually started.
     */
    private var server: HttpServer? = null
    /**
     * Counts every request that reaches the canned server; rejectsBadInputWithoutARequest expects
     * it to stay zero.
     */
    private val requests = AtomicInteger()

    @After
    fun stop() {
        server?.stop(0)
    }

    /** Serves [reply] (status to body for the request's number) on a loopback port; returns api_url. */
    private fun cannedServer(reply: (String) -> Pair<Int, String>): String {
        // Port 0 lets the OS pick a free port, and a backlog of 0 asks for the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                requests.incrementAndGet()
                // Everything after the first "number=" in the query is passed to reply as the
                // searched number.
                val (status, body) = reply(ex.requestURI.query.substringAfter("number="))
                val bytes = body.toByteArray()
                // An empty body is sent with length -1, meaning no body, because 0 would announce
                // a chunked body instead.
                ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            start()
        }
        return "http://127.0.0.1:${server!!.address.port}/lookup"
    }

    private fun open(apiUrl: String, intent: Intent = Intent()): SimDetailsActivity {
        remoteConfig("api_url" to apiUrl, "ads_enabled" to "false")
        return Robolectric.buildActivity(SimDetailsActivity::class.java, intent).setup().get()
    }

    /** Types [number], clicks Search and idles the main looper until the answer has been handled. */
    private fun search(activity: SimDetailsActivity, number: String) {
        activity.findViewById<EditText>(R.id.etMobileNumber).setText(number)
        val button = activity.findViewById<Button>(R.id.btnSearchData)
        button.performClick()
        // Allows 15 seconds in all. Each pass gives the network thread 20 ms, then runs whatever
        // result it posted to the main looper.
        val deadline = System.currentTimeMillis() + 15_000
        while (!button.isEnabled && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertTrue("no answer in time", button.isEnabled)
    }

    private fun dialogText(id: Int): String {
        // The latest dialog is the one the last search opened, because each successful search
        // shows a new dialog.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        return dialog.findViewById<TextView>(id).text.toString()
    }

    private fun info(activity: SimDetailsActivity) =
        activity.findViewById<TextView>(R.id.tvInfoMessage).text.toString()

    /**
     * Reads the stored history array, or an empty array when nothing has been saved yet.
     */
    private fun history(): JSONArray = JSONArray(
        RuntimeEnvironment.getApplication().getSharedPreferences("search_history", 0).getString("history", "[]")
    )

    @Test
    fun searchesTheLookupServerAndShowsTheRecord() {
        // Binds a free loopback port only to learn its number, then closes it so the child server
        // can bind it.
        val port = ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { it.localPort }
        val java = File(System.getProperty("java.home"), "bin/java").path
        // The java launcher runs the server straight from its source file, passing the port and
        // the records CSV; inheritIO shows its output in the test log.
        val process = ProcessBuilder(java, "stubs/lookup/LookupServer.java", "$port", "stubs/lookup/records.csv")
            .inheritIO().start()
        try {
            val deadline = System.currentTimeMillis() + 30_000
            // Each failed connect means the server is not listening yet. The loop fails early if
            // the process died or 30 seconds have passed.
            while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
                assertTrue("lookup server did not start", process.isAlive && System.currentTimeMillis() < deadline)
                Thread.sleep(100)
            }
            val activity = open("http://127.0.0.1:$port/lookup")
            // The spaced "+92" form must be accepted. The dialog shows it as 03001234567, while
            // the history entry keeps the 923001234567 form.
            search(activity, "+92 300 1234567")

            assertEquals("03001234567", dialogText(R.id.tvPhoneNumber))
            assertEquals("Test Person One", dialogText(R.id.nmbrname))
            assertEquals("House 1 Street 1 Fictional Town", dialogText(R.id.tvLocation))
            assertEquals("00000-0000001-1", dialogText(R.id.tvCnic))
            assertEquals("Jazz", dialogText(R.id.tvOperator))
            val entry = history().getJSONObject(0)
            assertEquals("923001234567", entry.getString("phoneNumber"))
            assertEquals("Test Person One", entry.getString("name"))
        } finally {
            process.destroy()
        }
    }

    @Test
    fun rejectsBadInputWithoutARequest() {
        // The canned reply is never meant to be used, because no input here is valid.
        val activity = open(cannedServer { 200 to "[]" })
        val field = activity.findViewById<EditText>(R.id.etMobileNumber)
        // "0300-12345" has only nine digits once the dash is dropped. "0412345678" has ten digits
        // but neither accepted prefix. The last entry has sixteen digits.
        mapOf(
            "" to "Please enter a mobile number",
            "0300-12345" to "Mobile number must be at least 10 digits",
            "0412345678" to "Invalid format. Use 03XX or 92XXXXXXXXX",
            "0300123456789012" to "Mobile number is too long",
        ).forEach { (number, error) ->
            field.setText(number)
            activity.findViewById<Button>(R.id.btnSearchData).performClick()
            assertEquals(error, field.error?.toString())
            // The button staying enabled shows that no search was started.
            assertTrue(activity.findViewById<Button>(R.id.btnSearchData).isEnabled)
        }
        // Runs anything already posted before the request count is checked.
        ShadowLooper.idleMainLooper()
        assertEquals(0, requests.get())
    }

    @Test
    fun handlesEachAnswerFormatAndError() {
        // The server lambda reads reply on each request, so every call to answer changes the next
        // response without restarting the server.
        var reply = 200 to ""
        val apiUrl = cannedServer { reply }
        val activity = open(apiUrl)
        val answer = { status: Int, body: String -> reply = status to body; search(activity, "03451234567") }

        // A single object with no "nbr" field still fills the dialog. The number shown is the one
        // searched, and the operator comes from its 0345 prefix.
        answer(200, """{"nam":"Object Name","cni":"1-2-3","adr":"Obj Street"}""")
        assertEquals("Object Name", dialogText(R.id.nmbrname))
        assertEquals("03451234567", dialogText(R.id.tvPhoneNumber))
        assertEquals("Telenor", dialogText(R.id.tvOperator))

        // Text before the JSON array is skipped, and a field the record lacks shows N/A.
        answer(200, """Mobile response: [{"nbr":"03451234567","nam":"Prefixed Name"}]""")
        assertEquals("Prefixed Name", dialogText(R.id.nmbrname))
        assertEquals("N/A", dialogText(R.id.tvCnic))

        // A body that is not JSON is shown whole as the name, with the other fields set to N/A.
        answer(200, "record not in json")
        assertEquals("record not in json", dialogText(R.id.nmbrname))
        assertEquals("N/A", dialogText(R.id.tvLocation))

        // An empty body, an empty array, status 500 and any other failing status each give a
        // distinct message. Only the last one includes the status code, as in 418.
        answer(200, "")
        assertEquals("No data found for this number. The number may not be registered or unavailable.", info(activity))
        answer(200, "[]")
        assertEquals("No information found for this number. Please verify the number and try again.", info(activity))
        answer(500, "oops")
        assertEquals("Unable to fetch data. Server error occurred. Please try again later.", info(activity))
        answer(418, "oops")
        assertEquals("Unable to fetch data. Error occurred (Code: 418). Please try again.", info(activity))

        // With the server stopped the connection fails, and that must be reported as no internet
        // connection.
        server!!.stop(0)
        search(activity, "03451234567")
        assertEquals("No internet connection. Please check your network and try again.", info(activity))
    }

    @Test
    fun leavingDuringTheSearchDropsItsAnswer() {
        // asked opens once the server has the request. The handler then blocks on left, so the
        // activity is destroyed while its request is still outstanding.
        val asked = CountDownLatch(1)
        val left = CountDownLatch(1)
        val controller = Robolectric.buildActivity(SimDetailsActivity::class.java)
        // Config is set after buildActivity but before setup, because the activity reads it only
        // in onCreate.
        remoteConfig("api_url" to cannedServer { asked.countDown(); left.await(); 200 to """[{"nam":"Late"}]""" }, "ads_enabled" to "false")
        val activity = controller.setup().get()
        activity.findViewById<EditText>(R.id.etMobileNumber).setText("03001234567")
        activity.findViewById<Button>(R.id.btnSearchData).performClick()
        assertTrue(asked.await(10, TimeUnit.SECONDS))
        controller.pause().stop().destroy()
        left.countDown()
        // Gives the late answer about one second to arrive and be posted. It must open no dialog
        // and write no history.
        repeat(50) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(0, history().length())
    }

    @Test
    fun showsTheOperatorByPrefix() {
        // The server echoes the searched number as "nbr", so the operator label follows each
        // number's prefix. 0311 and 0370 share a label, 0399 gives "Unknown", and the 92 form
        // 923451234567 is read like 0345.
        val activity = open(cannedServer { number -> 200 to """[{"nbr":"$number","nam":"N"}]""" })
        mapOf(
            "03001234567" to "Jazz", "923451234567" to "Telenor", "03331234567" to "Ufone",
            "03111234567" to "Zong", "03701234567" to "Zong", "03551234567" to "SCOM", "03991234567" to "Unknown",
        ).forEach { (number, operator) ->
            search(activity, number)
            assertEquals(number, operator, dialogText(R.id.tvOperator))
        }
    }

    @Test
    fun keepsHistoryUniqueAndAtMostFifty() {
        // Seeds 50 entries, 03000000000 to 03000000049, with timestamps 0 to 49, stored oldest
        // first.
        val old = JSONArray((0 until 50).map { JSONObject(mapOf("phoneNumber" to "0300000%04d".format(it), "timestamp" to it, "name" to "")) })
        RuntimeEnvironment.getApplication().getSharedPreferences("search_history", 0)
            .edit().putString("history", old.toString()).commit()
        val activity = open(cannedServer { 200 to """[{"nam":"Found"}]""" })

        search(activity, "03000000010")
        search(activity, "03119999999")

        // Trace: searching 03000000010 removes its old copy and appends it again, leaving 50
        // entries. The new 03119999999 makes 51, so the oldest, 03000000000, is dropped and
        // 03000000001 comes first.
        val numbers = history().let { h -> (0 until h.length()).map { h.getJSONObject(it).getString("phoneNumber") } }
        assertEquals(50, numbers.size)
        assertEquals(listOf("03000000010", "03119999999"), numbers.takeLast(2))
        assertEquals(1, numbers.count { it == "03000000010" })
        assertEquals("03000000001", numbers.first())
    }

    @Test
    fun prefillsTheNumberAndOpensQuickActions() {
        // The phone_number extra prefills the field. The loopback URL is never requested, since no
        // search is made.
        val activity = open("http://127.0.0.1:9/lookup", Intent().putExtra("phone_number", "03331234567"))
        assertEquals("03331234567", activity.findViewById<EditText>(R.id.etMobileNumber).text.toString())
        // Each quick action must start its screen; the history screen can be reached from both the
        // card and the icon.
        mapOf(
            R.id.cardRecentSearches to HistoryActivity::class.java, R.id.ivHistory to HistoryActivity::class.java,
            R.id.cardSavedNumbers to SavedNumbersActivity::class.java, R.id.cardSettings to SettingsActivity::class.java,
        ).forEach { (id, target) ->
            activity.findViewById<android.view.View>(id).performClick()
            assertEquals(target.name, shadowOf(activity).nextStartedActivity.component?.className)
        }
    }
}
