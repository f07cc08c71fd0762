// Stand-in for brigadier's LiteralCommandNode: a node matching one fixed word such as "tp".
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    @Override
    public String getName() {
        return literal;
    }

    @Override
    public void parse(StringReader reader, CommandContextBuilder<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        String remaining = reader.getRemaining();
        boolean matches = remaining.startsWith(literal)
                && (remaining.length() == literal.length() || remaining.charAt(literal.length()) == ' ');
        if (!matches) {
            throw new CommandSyntaxException("Expected literal " + literal, reader.getString(), start);
        }
        // Brigadier also adds this node and its range to the context at this point; the stub only
        // moves the cursor.
        reader.setCursor(start + literal.length());
    }
}
