/*
 * Serializable holder for a web page's URL, title, parameter and POST flag.
 */
package app.web

import java.io.Serializable

data class WebData(
    val url: String = "",
    val title: String? = null,
    val param: String? = null,
    val isPost: Boolean = false
) : Serializable
