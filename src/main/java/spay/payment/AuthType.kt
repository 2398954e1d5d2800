/*
 * Three authorization types as a plain enum with no data.
 */
package spay.payment

enum class AuthType { SBOL, PHONE, APP }
