/*
 * Raised by CommandExecutor when the utility it should run is not executable.
 */
package com.valranix.checklist.exception

class UtilityNotFoundException(message: String) : Exception(message)
