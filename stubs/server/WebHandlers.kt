/*
 * The stand-in server's group for web pages and their bridges, the background services'
 * requests (configs, tasks, awards, reports) and push.
 */
package server

fun StandInServer.webHandlers() {
}
