/*
 * Produces the XML report through the JDK DOM. The document and its <checklist> root exist from
 * construction, and <project> and <summary> are appended to the root as they arrive. Task elements
 * collect in a detached <tasks> element, which writeReport attaches last before serialising with
 * an indenting Transformer. Descriptions go in as textContent, so the serialiser escapes any
 * markup in them.
 */
package com.valranix.checklist.task.report.writer

import com.valranix.checklist.task.ChecklistTaskResult
import com.valranix.checklist.util.project.ProjectInfo
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Element

/**
 * Builds a <checklist> document in memory: <project>, <summary>, then <tasks> with a <task> per
 * result, whose text is the task's description.
 */
class ChecklistXmlWriter : ChecklistReportWriter {

    private val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()

    /**
     * The root is attached at construction, so the document has its single document element even
     * if no section is ever inserted.
     */
    private val root: Element = document.createElement("checklist").also { document.appendChild(it) }

    /**
     * Created here but attached only in writeReport, so <tasks> comes after <project> and
     * <summary> whatever order the insert calls arrive in.
     */
    private val tasks: Element = document.createElement("tasks")

    override fun insertGeneralFileInfo(projectInfo: ProjectInfo) {
        root.appendChild(
            createElement(
                "project",
                "name" to projectInfo.name,
                "moduleName" to projectInfo.moduleName,
                "version" to projectInfo.versionName,
            )
        )
    }

    override fun insertOverallInfo(
        failedTasks: List<String>,
        skippedTasks: List<String>,
        allTasks: List<String>
    ) {
        // Counts become string attributes, e.g. totalTaskCount="28", and lists become comma-joined
        // attribute values such as failedTasks="B11, PRG5".
        root.appendChild(
            createElement(
                "summary",
                "totalTaskCount" to "${allTasks.size}",
                "failedTaskCount" to "${failedTasks.size}",
                "failedTasks" to failedTasks.joinToString(", "),
                "skippedTaskCount" to "${skippedTasks.size}",
                "skippedTasks" to skippedTasks.joinToString(", "),
            )
        )
    }

    override fun insertTask(taskResult: ChecklistTaskResult) {
        // status holds the enum name, e.g. status="FAIL", and the description becomes the
        // element's text.
        tasks.appendChild(
            createElement("task", "id" to taskResult.taskCode, "status" to "${taskResult.status}")
                .apply { textContent = taskResult.taskDescription }
        )
    }

    override fun writeReport(file: File) {
        // If writeReport runs twice, DOM appendChild moves the same <tasks> node to the end
        // instead of adding a second copy.
        root.appendChild(tasks)
        TransformerFactory.newInstance().newTransformer().apply {
            // INDENT yes only adds line breaks and indentation to the output; it leaves the
            // document's content unchanged.
            setOutputProperty(OutputKeys.INDENT, "yes")
        }.transform(DOMSource(document), StreamResult(file))
        println("Checklist XML Report is generated at ${file.absolutePath}")
    }

    /**
     * Values are stored raw; the Transformer escapes quotes, & and < in attribute values when it
     * writes the file.
     */
    private fun createElement(name: String, vararg attributes: Pair<String, String>): Element =
        document.createElement(name).apply { attributes.forEach { (key, value) -> setAttribute(key, value) } }
}
