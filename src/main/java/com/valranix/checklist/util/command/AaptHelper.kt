/*
 * A class with no members, held by the dependency provider.
 */
package com.valranix.checklist.util.command

class AaptHelper
