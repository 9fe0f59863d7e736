package messaging

typealias MessageView = message.MessageListener
