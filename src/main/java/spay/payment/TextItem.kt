/*
 * Content item holding one text string; as a plain class it compares by identity.
 */
package spay.payment

class TextItem(val text: String) : ContentBase()
