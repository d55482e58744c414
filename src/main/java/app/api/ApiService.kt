package app.api

/**
 * The name some callers give the backend client.
 */
typealias ApiService = ApiClient
