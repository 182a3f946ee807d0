package com.weldenia.estamp.qrReader

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.weldenia.estamp.ViewIds
import com.weldenia.estamp.eStamp.common.BaseActivity
import com.shcil.estampindia.R

/**
 * Shows the text passed as "decrypt_data", with numeric line tags turned into readable labels.
 */
class ScanDetailsActivity : BaseActivity()  {

    // Removes the first line when the text contains the keyword (the keyword leads the data)
    private fun removeLineContaining(input: String, keyword: String): String {
        // Apply formatted labels
        val formatted = labelFields(input)

        // Split into lines
        val lines = formatted.split("\n").toMutableList()

        // The first line holding the keyword, in any case
        val indexToRemove = lines.indexOfFirst { it.contains(keyword, ignoreCase = true) }

        // Remove that line
        lines.removeAt(indexToRemove)

        // Build final string
        return buildString {
            // Rejoins with single newlines and no trailing one; e.g. remaining lines ["x", "y"]
            // give "x\ny".
            lines.forEach { line ->
                if (isEmpty()) append(line) else append("\n").append(line)
            }
        }
    }

    // Helper: applies pairs to message, accepts Pair-style ("key" to "value")
    private fun String.applyReplacements(vararg pairs: Pair<String, String>): String {
        var out = this
        // Each pair runs on the output of the previous one, so the list order decides which
        // replacement is applied first.
        for ((k, v) in pairs) out = out.replace(k, v, ignoreCase = true)
        return out
    }

    // Main formatting function
    private fun labelFields(input: String): String {
        // Tags we want to expand into readable labels. Order matters if some tags overlap.
        val labelPairs: List<Pair<String, String>> = listOf(
            "\n27"  to "\nBase Certificate No",
            "\n03"  to "\nCertificate No",
            "\n04"  to "\nCertificate Issued Date ",
            "\n11"  to "\nFirst Party ",
            "\n18"  to "\nSecond Party ",
            "\n35"  to "\nRectified Additional Certificate No. ",
            "\n32"  to "\nIssued in Lieu of ",
            "\n28"  to "\nStamp Duty Amount(Rs.) ",
            "\n128" to "\nTotal Amount (Rs.) ",
            "\n103" to "\nRectified Certificate No. "
        )

        // Tags only match right after a newline, so the first line is never labelled; e.g.
        // "CERTID\n03AB12" becomes "CERTID\nCertificate NoAB12".
        return input.applyReplacements(*labelPairs.toTypedArray())
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_details)
        val toolbar: Toolbar = findViewById(ViewIds.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val decryptData = intent.getStringExtra("decrypt_data")
        // When the extra is missing, the text view keeps its layout content.
        decryptData?.let {
            val data: String = if (it.startsWith("CERTID", ignoreCase = true)) {
                // Only reached when the text starts with CERTID, so the keyword is present and the
                // first line is dropped.
                removeLineContaining(it.trim(), "CERTID")
            } else {
                labelFields(it.trim()) // only labeling if not CERTID
            }
            findViewById<TextView>(ViewIds.scanDataText).text = data
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.scan_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Closes this screen rather than starting a scan here; returning true marks the tap as
        // handled.
        if (item.itemId == R.id.scan_qr) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
