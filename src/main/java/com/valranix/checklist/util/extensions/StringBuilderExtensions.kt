/*
 * Builds HTML text by using <br/> tags as line breaks, either appended or in place of newlines.
 */
package com.valranix.checklist.util.extensions

internal object StringBuilderExtensions {

    fun StringBuilder.appendHTMLLine(): StringBuilder = append("<br/>")

    fun StringBuilder.appendHTMLLine(charSequence: CharSequence) = append(charSequence).appendHTMLLine()

    fun String.toHtml(): String = this.replace("\n", "<br/>")
}
