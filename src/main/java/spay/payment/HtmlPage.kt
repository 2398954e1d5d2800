/*
 * Wraps a single parsed Jsoup HTML Document in a data class.
 */
package spay.payment

import org.jsoup.nodes.Document

internal data class HtmlPage(val content: Document)
