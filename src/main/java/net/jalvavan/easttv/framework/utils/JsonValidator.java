package net.jalvavan.easttv.framework.utils;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

/**
 * <code>JsonValidator</code> checks whether a string holds a valid JSON value.
 *
 */
public class JsonValidator {

    // Tokens
    /**
     * Begin array
     */
    private static final char BEGIN_ARRAY = '[';
    /**
     * Begin object
     */
    private static final char BEGIN_OBJECT = '{';
    /**
     * End array
     */
    private static final char END_ARRAY = ']';
    /**
     * End object
     */
    private static final char END_OBJECT = '}';
    /**
     * Name/value separator
     */
    private static final char NAME_SEPARATOR = ':';
    /**
     * Value separator
     */
    private static final char VALUE_SEPARATOR = ',';

    /**
     * CharacterIterator used by JsonValidator
     */
    private CharacterIterator iterator;
    /**
     * Current character under analysis
     */
    private char current;
    /**
     * Position in the input text (starts at one)
     */
    private int position;

    /**
     * Construct a new JsonValidator instance.
     */
    public JsonValidator() {
    }

    /**
     * Test if a string contains a valid JSON value.
     *
     * @param input the JSON string to be tested
     * @return true if the string contains a valid JSON value
     */
    public boolean isValid(String input) {
        // Surrounding whitespace is trimmed before parsing. A null input throws from trim().
        return validate(input.trim());
    }

    /**
     * Validate the input string
     *
     * @param input the string to be validated
     * @return <code>true</code> if the input string validates successfully,
     * <code>false</code> if not.
     */
    private boolean validate(String input) {
        boolean result = true;
        // Empty or all-whitespace input counts as valid.
        if ("".equals(input)) {
            return result;
        }
        iterator = new StringCharacterIterator(input);
        current = iterator.first();
        position = 1; // the next character to be fetched will be the #2
        if (!parseValue()) {
            result = false;
        } else {
            skipWhitespace();
            // After a complete value, only whitespace may remain. For example, "1 2" fails because
            // '2' is left over.
            if (current != CharacterIterator.DONE) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Parse a JSON value in the input
     *
     * @return true if parsing succeeded, false otherwise
     */
    private boolean parseValue() {
        // Each alternative starts on its own first character: t, f, n, '"', a digit or '-', '{' or
        // '['.
        return matchLiteral("true")
                || matchLiteral("false")
                || matchLiteral("null")
                || parseString()
                || parseNumber()
                || parseObject()
                || parseArray();
    }

    /**
     * Parses the word denoting a JSON boolean or null value
     *
     * @param text the word to match
     * @return true if the literal given as the argument is valid
     */
    private boolean matchLiteral(String text) {
        // On a full match, current ends on the character after the literal.
        CharacterIterator literal = new StringCharacterIterator(text);
        char expected = literal.first();
        if (current == expected) {
            int start = position;
            boolean matched = true;
            for (expected = literal.next(); expected != CharacterIterator.DONE; expected = literal.next()) {
                if (expected != advance()) {
                    matched = false;
                    break;
                }
            }
            advance();
            if (!matched) {
                // Back to the literal's first character, where no other alternative starts.
                iterator.setIndex(start - 1);
                current = iterator.current();
                position = start;
            }

            return matched;
        }
        return false;
    }

    /**
     * Parses a JSON array in the input
     *
     * @return true if parsing succeeded, false otherwise
     */
    private boolean parseArray() {
        return parseContainer(BEGIN_ARRAY, END_ARRAY, false);
    }

    /**
     * Parses a JSON object in the input
     *
     * @return true if parsing succeeded, false otherwise
     */
    private boolean parseObject() {
        return parseContainer(BEGIN_OBJECT, END_OBJECT, true);
    }

    /**
     * Parses a JSON object or array in the input. Since objects and arrays have similar syntax, this method holds the common parsing code.
     *
     * @param entryCharacter the character which marks the start of the object / array
     * @param exitCharacter  the character which marks the end of the object / array
     * @param prefix         whether entries in this type of container have prefixes (<code>true</code> for objects, <code>false</code> for arrays)
     * @return true if parsing succeeded, false otherwise
     */
    private boolean parseContainer(char entryCharacter, char exitCharacter, boolean prefix) {
        // Entries must be separated by commas, and the character after the last value must be
        // exitCharacter. A trailing comma, as in "[1,]", fails because parseValue cannot start on
        // ']'. The empty forms "[]" and "{ }" are taken by the early branch.
        boolean result = false;
        if (current == entryCharacter) {
            advance();
            skipWhitespace();
            if (current == exitCharacter) {
                advance();
                result = true;
            } else {
                for (; ; ) {
                    // Object entries need a string key, optional whitespace and ':' before the
                    // value.
                    if (prefix) {
                        int start = position;
                        if (parseString()) {
                            skipWhitespace();
                        } else {
                            return result;
                        }
                        if (current == NAME_SEPARATOR) {
                            advance();
                            skipWhitespace();
                        } else {
                            return result;
                        }
                    }
                    if (parseValue()) {
                        skipWhitespace();
                    } else {
                        return result;
                    }
                    if (current == VALUE_SEPARATOR) {
                        advance();
                        skipWhitespace();
                    } else {
                        break;
                    }
                }
                if (current == exitCharacter) {
                    result = true;
                    advance();
                }
            }
        }
        return result;
    }

    /**
     * Parses a JSON number value in the input
     *
     * @return true if parsing succeeded, false otherwise
     */
    private boolean parseNumber() {
        boolean result = false;
        if (Character.isDigit(current) || current == '-') {
            int start = position;

            // Optional minus sign
            if (current == '-') {
                advance();
            }

            // Digits
            if (current == '0') {
                advance();
            } else if (Character.isDigit(current)) {
                while (Character.isDigit(current)) {
                    advance();
                }
            } else {
                return result;
            }

            // Decimal fraction
            if (current == '.') {
                advance();
                if (Character.isDigit(current)) {
                    while (Character.isDigit(current)) {
                        advance();
                    }
                } else {
                    return result;
                }
            }

            // Exponent
            if (current == 'e' || current == 'E') {
                advance();
                if (current == '+' || current == '-') {
                    advance();
                }
                if (Character.isDigit(current)) {
                    while (Character.isDigit(current)) {
                        advance();
                    }
                } else {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Parses a JSON string in the input
     *
     * @return true if parsing succeeded, false otherwise
     */
    private boolean parseString() {
        boolean result = false;
        if (current == '"') {
            boolean escaped = false;
            advance();
            // The loop stops at the first unescaped quote or at the end of the input. An
            // unterminated string therefore fails, because current is then DONE and not '"'.
            while (current != CharacterIterator.DONE) {
                // A backslash only sets a flag. The following character is checked by parseEscape
                // on the next pass.
                if (!escaped && current == '\\') {
                    escaped = true;
                } else if (escaped) {
                    if (!parseEscape()) {
                        return result;
                    }
                    escaped = false;
                } else if (current == '"') {
                    break;
                }
                advance();
            }
            if (current == '"') {
                result = true;
                advance();
            }
        }
        return result;
    }

    /**
     * Parses an escape sequence within a JSON string
     *
     * @return true if parsing succeeded, false otherwise
     */
    private boolean parseEscape() {
        return "\\\"/bfnrtu".indexOf(current) >= 0 &&
                (current != 'u' ||
                        isHexDigit(advance()) &&
                        isHexDigit(advance()) &&
                        isHexDigit(advance()) &&
                        isHexDigit(advance()));
    }

    /**
     * Determines whether the current character under analysis is a hex digit
     *
     * @return true if <code>current</code> is A-F,a-f, 0-9, otherwise false
     */
    private boolean isHexDigit(char ch) {
        return "0123456789abcdefABCDEF".indexOf(current) >= 0;
    }

    /**
     * Advances the current character position and sets the <code>current</code> attribute
     *
     * @return the new current character
     */
    private char advance() {
        // At the end of the text, next() keeps returning DONE. position still counts up.
        current = iterator.next();
        position++;
        return current;
    }

    /**
     * Advances the current character until a non-whitespace is found
     */
    private void skipWhitespace() {
        // DONE is not whitespace, so this stops at the end of input.
        while (Character.isWhitespace(current)) {
            advance();
        }
    }
}
