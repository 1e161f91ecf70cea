package com.valranix.checklist.util.file

import org.w3c.dom.Element

class XmlParser {

    /**
     * Values of the attribute with this qualified name, such as "android:required", on every
     * element under root.
     */
    fun findAttributesWithinNodes(root: Element, attributeName: String): List<String> {
        val nodes = root.getElementsByTagName("*")
        return (0 until nodes.length).mapNotNull {
            (nodes.item(it) as Element).getAttributeNode(attributeName)?.value
        }
    }
}
